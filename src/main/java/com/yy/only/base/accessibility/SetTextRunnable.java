/*
 * Sets the progress button label on the handler's thread; the start and complete labels also reset
 * currentProgress to 0, so the next animation counts up from zero.
 */
package com.yy.only.base.accessibility;

class SetTextRunnable implements Runnable {
    final TaskProgressView view;
    final String text;

    SetTextRunnable(TaskProgressView taskProgressView, String text) {
        view = taskProgressView;
        this.text = text;
    }

    @Override
    public void run() {
        if ("启动".equals(text) || "完成".equals(text)) {
            view.progressButton.setText(text);
            view.currentProgress = 0;
        } else {
            view.progressButton.setText(text);
        }
    }
}
