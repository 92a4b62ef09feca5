/*
 * Confirms the position dialog: it checks the three fields, resizes the element when the typed
 * width differs from the view's width, and then posts a PositionApplyRunnable to move it, with a
 * delay if a resize happened.
 */
package com.yy.only.base.diy;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.yy.only.base.manager.ToastManager;

class PositionConfirmListener implements DialogInterface.OnClickListener {
    final PositionDialogRunnable owner;
    final EditText leftEdit;
    final EditText topEdit;
    final EditText widthEdit;
    final ElementView elementView;
    final float scaleX;
    final float scaleY;
    final int offset;

    PositionConfirmListener(PositionDialogRunnable owner,
                            EditText editText1, EditText editText2,
                            EditText editText3, ElementView ev,
                            float rateW, float rate, int padding) {
        this.owner = owner;
        this.leftEdit = editText1;
        this.topEdit = editText2;
        this.widthEdit = editText3;
        this.elementView = ev;
        this.scaleX = rateW;
        this.scaleY = rate;
        this.offset = padding;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String leftText = leftEdit.getText().toString();
        String topText = topEdit.getText().toString();
        String widthText = widthEdit.getText().toString();
        // All three fields must pass the element's isNumber check; otherwise a toast is shown and
        // the element is left unchanged.
        if (!owner.element.isNumber(leftText)
                || !owner.element.isNumber(topText)
                || !owner.element.isNumber(widthText)) {
            ToastManager.getInstance().showToastText(owner.context, "请输入正确数字！！！", Toast.LENGTH_SHORT);
            return;
        }
        // The fields showed positions with the element padding added, so it is taken off here; the
        // frame padding is removed later through offset in PositionApplyRunnable.
        final int left = Integer.valueOf(leftText) - owner.element.padding;
        final int top = Integer.valueOf(topText) - owner.element.padding;
        // curL holds half the stage height and curT half the stage width; they are passed below as
        // pivotY and pivotX respectively.
        final int curL = owner.element.getStage().getHeight() / 2;
        final int curT = owner.element.getStage().getWidth() / 2;
        int width = Integer.parseInt(widthText);
        boolean sizeChanged = false;
        if (elementView.getWidth() != width) {
            // The typed width is in screen units; scaleX (stage width over screen width) converts
            // it back, and scaleY, the content's height-to-width ratio, keeps the aspect. Example:
            // scaleX 0.5 and a typed 800 give w 400, and a ratio of 1.5 gives h 600.
            int w = (int) (scaleX * width);
            int h = (int) (scaleY * w);
            owner.element.setSize(w, h);
            sizeChanged = true;
        }
        // After a resize the move waits 500 ms, so the view's centre is read then and not at once.
        elementView.postDelayed(new PositionApplyRunnable(this, left, curT, top, curL), sizeChanged ? 500 : 0);
    }
}
