package com.yy.only.diy.model;

/**
 * Where an element's view sits on the stage: lengths relative to the stage, rotation and scale.
 * The size fields have their own names, as element models such as StickyElementModel keep an
 * mWidth and mHeight of their own.
 */
public class ViewModel extends Model {
    private static final long serialVersionUID = 1L;

    /**
     * These lengths are relative to the stage and stay null until set.
     */
    private LengthModel mTranslationX;
    private LengthModel mTranslationY;
    private LengthModel mOffsetX;
    private LengthModel mOffsetY;
    private LengthModel mViewWidth;
    private LengthModel mViewHeight;
    private float mRotation;
    /**
     * Scale starts at 1 and rotation at 0, so a model with nothing set shows the view unchanged.
     */
    private float mScaleX = 1f;
    private float mScaleY = 1f;

    public LengthModel getTranslationX() {
        return mTranslationX;
    }

    public void setTranslationX(LengthModel translationX) {
        mTranslationX = translationX;
    }

    public LengthModel getTranslationY() {
        return mTranslationY;
    }

    public void setTranslationY(LengthModel translationY) {
        mTranslationY = translationY;
    }

    public LengthModel getOffsetX() {
        return mOffsetX;
    }

    public void setOffsetX(LengthModel offsetX) {
        mOffsetX = offsetX;
    }

    public LengthModel getOffsetY() {
        return mOffsetY;
    }

    public void setOffsetY(LengthModel offsetY) {
        mOffsetY = offsetY;
    }

    /**
     * The accessor keeps the plain name width, while the field is mViewWidth.
     */
    public LengthModel getWidth() {
        return mViewWidth;
    }

    public void setWidth(LengthModel width) {
        mViewWidth = width;
    }

    public LengthModel getHeight() {
        return mViewHeight;
    }

    public void setHeight(LengthModel height) {
        mViewHeight = height;
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(float rotation) {
        mRotation = rotation;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public void setScaleX(float scaleX) {
        mScaleX = scaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public void setScaleY(float scaleY) {
        mScaleY = scaleY;
    }
}
