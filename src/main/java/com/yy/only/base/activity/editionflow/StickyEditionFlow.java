package com.yy.only.base.activity.editionflow;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.StickyImageElement;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.ColorSelectorBar;
import com.yy.only.base.wallpaper.WallpaperPalette;

/**
 * Builds the editing menu for a sticky image element and keeps its controls bound to that element.
 * beginEdit stores the element, starts its edition and gives the host one of three menus with a
 * matching height. Photo menu when the mask is enabled, mono menu when the element is mono,
 * otherwise an opacity-only menu. The listeners read stickyElement from this object on every
 * change. end finishes the edition and closes the host flow but leaves the field set.
 */
public class StickyEditionFlow
        extends EditionFlowHandler {
    /**
     * Package-visible so the border, colour and opacity listeners can reach the element; end does
     * not clear it.
     */
    StickyImageElement stickyElement;

    public StickyEditionFlow(EditionFlowHost host) {
        super(host);
    }

    private View createPhotoMenuView() {
        // Photo menu: border colour bar, opacity slider and border width slider.
        View view = View.inflate(host.getActivity(), R.layout.sticky_edition_menu_view_photo_layout, null);

        ColorSelectorBar bar = (ColorSelectorBar) view.findViewById(R.id.color_selector_bar);
        bar.setColors(WallpaperPalette.PALETTE_BASIC);
        bar.setSelectedColor(this.stickyElement.getBorderColor());
        bar.setOnColorSelectedListener(new StickyColorListener(this, bar));

        TextView opacityTextView = (TextView) view.findViewById(R.id.opacity_seeker_text);
        opacityTextView.setText(host.getActivity().getResources().getString(R.string.transparency));

        SeekBar opacitySeekBar = (SeekBar) view.findViewById(R.id.opacity_seeker);
        // Each slider is set from the element before its listener is attached, so setting the
        // starting value does not write back into the element.
        opacitySeekBar.setProgress(this.stickyElement.getOpacity());
        opacitySeekBar.setOnSeekBarChangeListener(new StickyOpacityListener(this));

        TextView seeker1TextView = (TextView) view.findViewById(R.id.border_seeker_text);
        seeker1TextView.setText(host.getActivity().getResources().getString(R.string.border_size));
        SeekBar seeker1SeekBar = (SeekBar) view.findViewById(R.id.border_seeker);
        // border width 0..15 is shown as progress 0..100
        seeker1SeekBar.setProgress((int) ((this.stickyElement.getBorderWidth() * 100.0f) / 15.0f));
        // Example: a width of 6.0 shows as 6 * 100 / 15 = 40. The int cast truncates, so 5.0 shows
        // as 33, and moving the slider then writes 4.95.
        seeker1SeekBar.setOnSeekBarChangeListener(new StickyBorderListener(this));
        return view;
    }

    private View createMonoMenuView() {
        // Mono menu: a colour bar for the shader colour plus the opacity slider, with no border
        // controls.
        View view = View.inflate(host.getActivity(), R.layout.sticky_edition_menu_view_mono_layout, null);

        ColorSelectorBar bar = (ColorSelectorBar) view.findViewById(R.id.color_selector_bar);
        bar.setColors(WallpaperPalette.PALETTE_BASIC);
        bar.setSelectedColor(this.stickyElement.getColorShader());
        bar.setOnColorSelectedListener(new StickyMonoColorListener(this, bar));

        TextView opacityTextView = (TextView) view.findViewById(R.id.opacity_seeker_text);
        opacityTextView.setText(host.getActivity().getResources().getString(R.string.transparency));

        SeekBar opacitySeekBar = (SeekBar) view.findViewById(R.id.opacity_seeker);
        opacitySeekBar.setProgress(this.stickyElement.getOpacity());
        opacitySeekBar.setOnSeekBarChangeListener(new StickyOpacityListener(this));
        return view;
    }

    private View createPlainMenuView() {
        // Plain menu: only the opacity slider.
        View view = View.inflate(host.getActivity(), R.layout.sticky_edition_menu_view_layout, null);

        TextView opacityTextView = (TextView) view.findViewById(R.id.opacity_seeker_text);
        opacityTextView.setText(host.getActivity().getResources().getString(R.string.transparency));

        SeekBar opacitySeekBar = (SeekBar) view.findViewById(R.id.opacity_seeker);
        opacitySeekBar.setProgress(this.stickyElement.getOpacity());
        opacitySeekBar.setOnSeekBarChangeListener(new StickyOpacityListener(this));
        return view;
    }

    public View createView() {
        // The mask check comes first, so an element that is both masked and mono gets the photo
        // menu.
        if (this.stickyElement.isMaskEnabled()) {
            return createPhotoMenuView();
        }
        if (this.stickyElement.isMono()) {
            return createMonoMenuView();
        }
        return createPlainMenuView();
    }

    /**
     * Follows the same order as createView so the height fits the menu chosen: 150dp for photo and
     * mono, 75dp for the opacity-only menu.
     */
    public int getMenuHeight() {
        if (this.stickyElement.isMaskEnabled()) {
            return ScreenUtils.dpToPx(150.0f);
        }
        if (this.stickyElement.isMono()) {
            return ScreenUtils.dpToPx(150.0f);
        }
        return ScreenUtils.dpToPx(75.0f);
    }

    @Override
    public void beginEdit(BaseDiyElement element, boolean silent) {
        // The cast lets null through, but createView reads stickyElement without a check, so a
        // non-null element is needed.
        this.stickyElement = (StickyImageElement) element;
        if (this.stickyElement != null) {
            this.stickyElement.startEditionFlow();
        }
        // The height is computed after createView, from the same element state, so the two always
        // describe the same menu.
        host.setViewPosition(createView(), getMenuHeight(), 1);
    }

    @Override
    public void end() {
        BaseDiyElement element = this.stickyElement;
        if (element != null) {
            element.finishEditionFlow();
        }
        host.closeFlow();
    }
}
