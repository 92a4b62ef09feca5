package com.yy.only.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.only.base.view.hlistview.widget.HListView;

/**
 * A horizontal strip of colour circles; a tap reports the colour to the listener, and the selected
 * colour's circle is shown activated.
 */
public class ColorSelectorBar extends HListView {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * Never null: setColors turns null into an empty array.
     */
    int[] colors = new int[0];
    OnColorSelectedListener listener;
    private final ColorSelectorAdapter adapter = new ColorSelectorAdapter(this);

    public ColorSelectorBar(Context context) {
        this(context, null);
    }

    public ColorSelectorBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSelectorBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setAdapter(adapter);
        setOnItemClickListener(new ColorSelectorItemClickListener(this));
    }

    public void setColors(int[] colors) {
        this.colors = colors != null ? colors : new int[0];
        // The old checked position would point at another colour in the new list.
        clearChoices();
        adapter.notifyDataSetChanged();
    }

    /** Shows the colour as selected if the strip holds it, else no colour. */
    public void setSelectedColor(int color) {
        // With a colour listed twice, the first occurrence is checked.
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                setItemChecked(i, true);
                return;
            }
        }
        clearChoices();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }
}
