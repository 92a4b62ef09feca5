/*
 * Keeps the lock editor in line with the selected tab. On tab 2, if the current side's image is
 * not from a mask, the editor switches to the other side. On tab 0 the pattern list is set from
 * the current side's image flag: flag 3 selects item 0, flag 1 selects item 1, and any other value
 * selects item 2. Other tabs change nothing.
 */
package com.yy.only.base.activity.editionflow;

import android.widget.TabHost;

class TabChangeListener
    implements TabHost.OnTabChangeListener
{

    final LockTabEditionFlow editor;

    TabChangeListener(LockTabEditionFlow locktabeditionflow)
    {
        editor = locktabeditionflow;
    }

    public void onTabChanged(String s)
    {
        int i = editor.tabHost.getCurrentTab();
        if(i == 2)
        {
            // Only the current side is checked; the other side is selected even if its image is
            // not from a mask either.
            if(editor.isPrimary && !editor.lockElement.isSourceFromMask())
                editor.selectSecondary();
            else
            if(!editor.isPrimary && !editor.lockElement.isDestFromMask())
                editor.selectPrimary();
        } else
        if(i == 0)
            if(editor.isPrimary)
            {
                // The mapping is the same for both sides; only the flag getter differs.
                int j = editor.lockElement.getSourceImageFlag();
                if(j == 3)
                    editor.patternList.selectItem(0);
                else
                if(j == 1)
                    editor.patternList.selectItem(1);
                else
                    editor.patternList.selectItem(2);
            } else
            {
                int k = editor.lockElement.getDestImageFlag();
                if(k == 3)
                    editor.patternList.selectItem(0);
                else
                if(k == 1)
                    editor.patternList.selectItem(1);
                else
                    editor.patternList.selectItem(2);
            }
    }
}
