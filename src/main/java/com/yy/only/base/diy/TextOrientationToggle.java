/*
 * Click handler for the orientation button: it switches the owner between vertical and horizontal
 * text.
 */
package com.yy.only.base.diy;

class TextOrientationToggle implements Runnable {
    final TextElement owner;

    TextOrientationToggle(TextElement owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setVertical(!owner.vertical);
    }
}
