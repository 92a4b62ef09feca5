/*
 * Runnable posted one second after a failed match that restores the prompt text and the normal
 * fingerprint image, so the user can try again.
 */
package com.yy.only.base.activity;

import com.yy.only.base.R;

class FingerPrintResetRunnable  implements Runnable {
    final FingerPrintHandler owner;

    FingerPrintResetRunnable(FingerPrintHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.setResultText(R.string.verify_the_fingerprint_and_unlock);
        owner.activity.fingerPrintImage.setBackground(owner.activity.getDrawable(R.drawable.fingerprint_verfiy_dialog));
    }
}
