/*
 * Describes a hollow-text element as two text entries, Above and Below, each with its own string,
 * color, size, typeface and opacity, plus one shared vertical position. Every method is a plain
 * accessor; nothing is validated or derived, so ranges are whatever callers store. It reports
 * element type 131 and a minimum version of 3.
 */
package com.yy.only.diy.model;

public class HollowTextElementModel extends ElementModel {
    /**
     * Written as the int literal 1, which widens to the long value 1L.
     */
    private static final long serialVersionUID = 1;

    /**
     * None of these fields has an initializer, so both texts start as null and every number,
     * including both opacities, starts at 0 until a setter runs.
     */
    private String textAbove;
    private int colorAbove;
    private float sizeAbove;
    private int typefaceAbove;
    private String textBelow;
    private int colorBelow;
    private float sizeBelow;
    private int typefaceBelow;
    private float opacityAbove;
    private float opacityBelow;
    /**
     * A single value rather than one per entry; nothing here ties it to the sizes of the two
     * texts.
     */
    private float positionY;

    public float getOpacityAbove() {
        return opacityAbove;
    }

    public void setOpacityAbove(float opacityAbove) {
        this.opacityAbove = opacityAbove;
    }

    public float getOpacityBelow() {
        return opacityBelow;
    }

    public void setOpacityBelow(float opacityBelow) {
        this.opacityBelow = opacityBelow;
    }

    public float getPositionY() {
        return positionY;
    }

    public void setPositionY(float positionY) {
        this.positionY = positionY;
    }

    public String getTextAbove() {
        return textAbove;
    }

    public void setTextAbove(String textAbove) {
        this.textAbove = textAbove;
    }

    public int getColorAbove() {
        return colorAbove;
    }

    public void setColorAbove(int colorAbove) {
        this.colorAbove = colorAbove;
    }

    public float getSizeAbove() {
        return sizeAbove;
    }

    public void setSizeAbove(float sizeAbove) {
        this.sizeAbove = sizeAbove;
    }

    public int getTypefaceAbove() {
        return typefaceAbove;
    }

    public void setTypefaceAbove(int typefaceAbove) {
        this.typefaceAbove = typefaceAbove;
    }

    public String getTextBelow() {
        return textBelow;
    }

    public void setTextBelow(String textBelow) {
        this.textBelow = textBelow;
    }

    public int getColorBelow() {
        return colorBelow;
    }

    public void setColorBelow(int colorBelow) {
        this.colorBelow = colorBelow;
    }

    public float getSizeBelow() {
        return sizeBelow;
    }

    public void setSizeBelow(float sizeBelow) {
        this.sizeBelow = sizeBelow;
    }

    public int getTypefaceBelow() {
        return typefaceBelow;
    }

    public void setTypefaceBelow(int typefaceBelow) {
        this.typefaceBelow = typefaceBelow;
    }

    @Override
    public int getElementType() {
        return 131;
    }

    @Override
    public int getMinVersion() {
        return 3;
    }
}
