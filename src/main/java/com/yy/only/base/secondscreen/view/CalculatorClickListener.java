package com.yy.only.base.secondscreen.view;

import android.view.View;

/**
 * Opens the calculator.
 */
class CalculatorClickListener implements View.OnClickListener {
    final ToolLineTwo lineTwo;

    CalculatorClickListener(ToolLineTwo lineTwo) {
        this.lineTwo = lineTwo;
    }

    @Override
    public void onClick(View v) {
        // Unlike the camera and editor buttons, this one leaves the panel open.
        lineTwo.launchCalculator();
    }
}
