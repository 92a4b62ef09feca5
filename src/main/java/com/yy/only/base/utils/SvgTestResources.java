/*
 * A lazily created singleton holding the raw SVG resource ids used for testing and the list
 * currently selected from them. setMode decides the selection. Mode 1 builds a copy with
 * svg_for_test00 placed in front of the full list, and any other mode points at the shared array
 * itself. Until setMode is first called, getIds and getCount fall back to the full list.
 */
package com.yy.only.base.utils;

import com.yy.only.base.R;

public class SvgTestResources {
    public static SvgTestResources instance;
    public static Integer[] svgResourceIds = new Integer[]{
            R.raw.svg_for_test00,
            R.raw.svg_for_test01,
            R.raw.svg_for_test02,
            R.raw.svg_for_test03,
            R.raw.svg_for_test04,
            R.raw.svg_for_test05,
            R.raw.svg_for_test06,
            R.raw.svg_for_test07,
            R.raw.svg_for_test08,
            R.raw.svg_for_test09,
            R.raw.svg_for_test10,
            R.raw.svg_for_test11,
            R.raw.svg_for_test12,
            R.raw.svg_for_test13,
            R.raw.svg_for_test14,
            R.raw.svg_for_test15,
            R.raw.svg_for_test16,
            R.raw.svg_for_test17,
            R.raw.svg_for_test18,
            R.raw.svg_for_test19,
            R.raw.svg_for_test20,
            R.raw.svg_for_test21,
            R.raw.svg_for_test22,
            R.raw.svg_for_test23
    };

    private Integer[] selectedIds;
    private int mode = 0;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized SvgTestResources getInstance(){
        if(instance == null){
            instance = new SvgTestResources();
        }
        return instance;
    }

    public void setMode(int mode){
        this.mode = mode;
        if(this.mode == 1){
            // Mode 1 yields one more id than the base list: 24 listed ids become 25, with test00
            // appearing twice. The array is rebuilt only when its length differs, so repeated
            // calls reuse it.
            int count = svgResourceIds.length + 1;
            if(selectedIds == null || selectedIds.length != count){
                selectedIds = new Integer[count];
                selectedIds[0] = R.raw.svg_for_test00;
                System.arraycopy(svgResourceIds, 0, selectedIds, 1, count - 1);
            }
        }else{
            // In other modes selectedIds is the static array itself, not a copy, so writes made
            // through getIds reach svgResourceIds.
            selectedIds = svgResourceIds;
        }
    }

    public Integer[] getIds(){
        return selectedIds == null ? svgResourceIds : selectedIds;
    }

    public int getCount(){
        return selectedIds == null ? svgResourceIds.length : selectedIds.length;
    }

    public int getMode(){
        return mode;
    }
}
