package com.prilatia.ox.sdk;

/**
 * A banner's shape: width to height.
 */
public enum LionSize {
    /**
     * 640 by 100 is a 6.4:1 strip. LANDER_TMBr at 600 by 300 is 2:1.
     */
    TMBr(640, 100),
    LANDER_TMBr(600, 300);

    private final int width;
    private final int height;

    LionSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
