/*
 * Turns cell taps on the image password view into password input: each tap is appended to the
 * element's indicator, a count of four or more submits the indicator's password to the lock
 * listener, and the position listener hears the new count and tapped cell.
 */
package com.yy.only.base.diy.element.lock;

class ImagePasswordInputListener implements ImagePasswordLockView.InputListener {
    final ImagePasswordLockElement element;
    PasswordInputIndicator indicator;

    ImagePasswordInputListener(ImagePasswordLockElement e) {
        element = e;
        indicator = element.lockLayout.getPasswordIndicator();
    }

    @Override
    public void onItemClicked(int index) {
        element.setModified(true);
        indicator.appendDigit(index);
        // Submits once the count reaches 4; for example, after taps 3, 1, 4, 1 the indicator's
        // password goes to the lock listener, and clearing the input is left to the element.
        if (indicator.getCount() >= 4 && element.listener != null) {
            element.listener.onPasswordSubmitted(indicator.getPassword());
        }
        if (element.positionListener != null) {
            element.positionListener.onPositionChanged(indicator.getCount(), index);
        }
    }

    @Override
    public void onItemSelected(int index) {
    }

    @Override
    public void onReset() {

    }
}
