package com.yy.only.base.diy.element.lock;

/**
 * Callback that receives the index of a chosen item.
 */
public interface ItemSelectListener {
    void onItemSelected(int item);
}
