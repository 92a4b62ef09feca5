/*
 * Click task for an element's delete button: asks the element's current stage to remove it, so the
 * element must be attached when it runs.
 */
package com.yy.only.base.diy;

class DeleteElementRunnable implements Runnable {

    final BaseDiyElement element;

    DeleteElementRunnable(BaseDiyElement element) {
        this.element = element;
    }

    @Override
    public void run() {
        element.getStage().removeElement(element);
    }
}
