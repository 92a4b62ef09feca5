/*
 * Writes a color picked on the border tab to the border of the side the editor is working on, the
 * source when isPrimary is true and the destination otherwise. It then sets the bar's selection to
 * the color the element reports back, so the bar shows what the element stored.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.ColorSelectorBar;

class BorderColorChangeListener
    implements ColorSelectorBar.OnColorSelectedListener
{

    final ColorSelectorBar colorBar;
    final BorderTabContentFactory tabFactory;

    BorderColorChangeListener(BorderTabContentFactory bordertabcontentfactory, ColorSelectorBar colorselectorbar)
    {
        tabFactory = bordertabcontentfactory;
        colorBar = colorselectorbar;
    }

    public void onColorSelected(int i)
    {
        if(tabFactory.editor.isPrimary)
        {
            tabFactory.editor.lockElement.setSourceBorderColor(i);
            colorBar.setSelectedColor(tabFactory.editor.lockElement.getSourceBorderColor());
        } else
        {
            tabFactory.editor.lockElement.setDestBorderColor(i);
            colorBar.setSelectedColor(tabFactory.editor.lockElement.getDestBorderColor());
        }
    }
}
