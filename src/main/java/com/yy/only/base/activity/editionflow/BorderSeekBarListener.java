/*
 * Maps the border seek bar's progress to a border width on the side being edited as progress × 15
 * / 100, so 100 gives 15 and 40 gives 6. The touch start and stop callbacks do nothing.
 */
package com.yy.only.base.activity.editionflow;

import android.widget.SeekBar;

class BorderSeekBarListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    final BorderTabContentFactory tabFactory;

    BorderSeekBarListener(BorderTabContentFactory bordertabcontentfactory)
    {
        tabFactory = bordertabcontentfactory;
    }

    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        // Android also calls onProgressChanged for programmatic setProgress calls, so any
        // setProgress made after this listener is attached writes a width too.
        if(tabFactory.editor.isPrimary)
            tabFactory.editor.lockElement.setSourceBorderWidth((float)i * 15F / 100F);
        else
            tabFactory.editor.lockElement.setDestBorderWidth((float)i * 15F / 100F);
    }

    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
