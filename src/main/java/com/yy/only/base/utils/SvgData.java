package com.yy.only.base.utils;

import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;

/**
 * Holds the view box, path and description produced by parsing an SVG.
 * <p>
 * Call {@link SvgParser#parse} to acquire an instance.
 */
public class SvgData {

    private RectF viewBox;
    private Picture picture;
    private String description;
    private Path path;

    /**
     * Package-private, so instances come only from SvgParser in this package.
     */
    SvgData() {
    }

    /**
     * Set only when the SVG was parsed with a size; null otherwise.
     */
    public Picture getPicture() {
        return picture;
    }

    void setPicture(Picture picture) {
        this.picture = picture;
    }


    public RectF getViewBox() {
        return viewBox;
    }

    public void setViewBox(RectF viewBox) {
        this.viewBox = viewBox;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
