package com.yy.only.base.activity.editionflow;

import android.widget.SeekBar;
import android.widget.TabHost;

import com.yy.only.base.view.ColorSelectorBar;

/**
 * Lock element flow whose menu is a TabHost (pattern, colour and border tabs); the tab factories
 * keep the views they build here.
 */
public abstract class LockTabEditionFlow extends ImageEditionFlow {
    /**
     * Package-private so the tab factories in this package can store the views they build. This
     * class never sets them.
     */
    TabHost tabHost;
    ColorSelectorBar colorBar;
    SeekBar borderSeekBar;
    GeneralPluginPatternItemHListView patternList;

    public LockTabEditionFlow(EditionFlowHost host) {
        super(host);
    }
}
