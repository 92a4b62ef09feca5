/*
 * Turns each digit picked on the lock view into password progress by appending it to the
 * indicator. Once the indicator holds four or more digits, it submits the indicator's password to
 * the element's listener.
 */
package com.yy.only.base.diy.element.lock;

class LockInputListener implements TextPasswordLockView.OnPasswordListener {

    final TextPasswordLockElement element;
    PasswordInputIndicator indicator;

    LockInputListener(TextPasswordLockElement element) {
        this.element = element;
        indicator = element.layout.getPasswordIndicator();
    }

    @Override
    public void onDigitSelected(int digit) {
        element.setModified(true);
        indicator.appendDigit(digit);
        // The password is complete once four digits have been entered
        if (indicator.getCount() >= 4) {
            if (element.listener != null) {
                element.listener.onPasswordSubmitted(indicator.getPassword());
            }
        }

        // Reports the count after the append, so a third digit of 7 gives (3, 7).
        if (element.positionListener != null) {
            element.positionListener.onPositionChanged(indicator.getCount(), digit);
        }
    }

    @Override
    public void onPasswordCleared() {
    }

    @Override
    public void onTextEntered(int i) {
    }

}
