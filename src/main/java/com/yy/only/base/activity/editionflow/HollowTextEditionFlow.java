/*
 * Builds the hollow text editor panel: a tab host with color, font, size, opacity and position
 * pages, each made by a small factory that calls back into this class. Every page except position
 * edits either the below or the above part of the element, as the inherited below flag chooses.
 * The font, size and opacity pages each have above/below buttons whose listeners call selectAbove
 * or selectBelow. When the flag flips, refreshViews pushes the chosen part's values into those
 * pages that the factories have recorded in typefaceView, sizeView and opacityView. Slider
 * progress from 0 to 100 maps linearly onto each value's range.
 */
package com.yy.only.base.activity.editionflow;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.ColorSelectorBar;
import com.yy.only.base.view.TabIndicatorFactory;
import com.yy.only.base.view.TypefaceListView;
import com.yy.only.base.wallpaper.WallpaperPalette;

/**
 * Adds the five-page tab host and the panel builders to the below/above handling of
 * HollowTextFlowBase.
 */
public class HollowTextEditionFlow extends HollowTextFlowBase {
	
	public HollowTextEditionFlow(EditionFlowHost host) {
		super(host);
	}

	/** tabs **/

	private View createTabHost() {
		// Tabs are added in the order color, font, size, opacity, position, so the color page is
		// the one shown when the panel opens.
		TabHost tabHost = (TabHost) View.inflate(host.getActivity(),
				R.layout.menu_view_tab_layout, null);
		tabHost.setup();
		addColorTab(tabHost);
		addFontTab(tabHost);
		addSizeTab(tabHost);
		addOpacityTab(tabHost);
		addPositionTab(tabHost);
		return tabHost;
	}

	private void addColorTab(TabHost tabHost) {
		TabHost.TabSpec spec = tabHost.newTabSpec(host.getActivity().getString(
				R.string.color));
		spec.setIndicator(TabIndicatorFactory.createIndicator(
				host.getActivity(),
				host.getActivity().getString(R.string.color)));
		spec.setContent(new HollowColorTabFactory(this));
		tabHost.addTab(spec);
	}

	private void addFontTab(TabHost tabHost) {
		TabHost.TabSpec spec = tabHost.newTabSpec(host.getActivity().getString(
				R.string.font));
		spec.setIndicator(TabIndicatorFactory.createIndicator(
				host.getActivity(),
				host.getActivity().getString(R.string.font)));
		spec.setContent(new HollowTypefaceTabFactory(this));
		tabHost.addTab(spec);
	}

	private void addSizeTab(TabHost tabHost) {
		TabHost.TabSpec spec = tabHost.newTabSpec(host.getActivity().getString(
				R.string.size));
		spec.setIndicator(TabIndicatorFactory.createIndicator(
				host.getActivity(),
				host.getActivity().getString(R.string.size)));
		spec.setContent(new HollowSizeTabFactory(this));
		tabHost.addTab(spec);
	}

	private void addOpacityTab(TabHost tabHost) {
		TabHost.TabSpec spec = tabHost.newTabSpec(host.getActivity().getString(
				R.string.opacity));
		spec.setIndicator(TabIndicatorFactory.createIndicator(
				host.getActivity(),
				host.getActivity().getString(R.string.opacity)));
		spec.setContent(new HollowOpacityTabFactory(this));
		tabHost.addTab(spec);
	}

	private void addPositionTab(TabHost tabHost) {
		TabHost.TabSpec spec = tabHost.newTabSpec(host.getActivity().getString(
				R.string.position));
		spec.setIndicator(TabIndicatorFactory.createIndicator(
				host.getActivity(),
				host.getActivity().getString(R.string.position)));
		spec.setContent(new HollowPositionTabFactory(this));
		tabHost.addTab(spec);
	}

	/** tabs end **/

	@Override
	public View createView() {
		// Called by showFlow in the base class, which hands this view to the host and then calls
		// selectBelow.
		return createTabHost();
	}

	@Override
	public int getPreferredHeight() {
		return ScreenUtils.dpToPx(186.0F);
	}

	/**
	 * These three fields are set by the font, size and opacity tab factories when their pages are
	 * built. They are null until then, which refreshViews checks.
	 */
	View typefaceView;
	View sizeView;
	View opacityView;

	@Override
	protected void refreshViews() {
		super.refreshViews();
		if (typefaceView != null) {
			// The two buttons act as a toggle: one shows as selected and the other does not,
			// matching the below flag.
			typefaceView.findViewById(R.id.above).setSelected(!below);
			typefaceView.findViewById(R.id.below).setSelected(below);
			((TypefaceListView) typefaceView
					.findViewById(R.id.typeface_list_view))
					.setSelectedId(below ? element.getTypefaceBelow() : element
							.getTypefaceAbove());
		}
		// This reverses SizeSeekListener. A below size s shows as (s - 0.0625) * 100 / 0.1875, so
		// 0.0625 gives 0, 0.15625 gives 50 and 0.25 gives 100. An above size shows over the range
		// 0.020833334 to 0.083333334.
		if (sizeView != null) {
			sizeView.findViewById(R.id.above).setSelected(!below);
			sizeView.findViewById(R.id.below).setSelected(below);
			((SeekBar) sizeView.findViewById(R.id.seeker))
					.setProgress((int) (below ? (element.getSizeBelow() - 0.0625f) * 100f
							/ 0.1875f
							: (element.getSizeAbove() - 0.020833334f)
									* 100f
									/ 0.0625f));
		}
		// Opacity shows as opacity * 100, the inverse of OpacitySeekListener; the cast truncates,
		// so 0.457 gives 45.
		if (opacityView != null) {
			opacityView.findViewById(R.id.above).setSelected(!below);
			opacityView.findViewById(R.id.below).setSelected(below);
			((SeekBar) opacityView.findViewById(R.id.seeker))
					.setProgress((int) (below ? element.getOpacityBelow() * 100f
							: element.getOpacityAbove() * 100f));
		}
	}

	/** position panel **/

	protected View createPositionPanel() {
		LayoutInflater inflater = LayoutInflater.from(host.getActivity());
		View view = inflater.inflate(
				R.layout.hollow_text_element_position_selector, null);
		TextView text = (TextView) view.findViewById(R.id.seeker_text);
		text.setText(host.getActivity().getResources()
				.getString(R.string.position));
		SeekBar seekBar = (SeekBar) view.findViewById(R.id.seeker);
		seekBar.setOnSeekBarChangeListener(new PositionSeekListener(this));
		// A position y from -1 to 1 shows as (y + 1) / 2 * 100, so -1 gives 0, 0 gives 50 and 1
		// gives 100. The listener is already attached, so this call can write the truncated step
		// back; for example, 0.337 becomes 66 and returns as 0.32.
		seekBar.setProgress((int) ((element.getPositionY() - -1.0f) / 2.0f
				* 100f));
		return view;
	}

	/** color panel **/

	protected View createColorPanel() {
		// The color page is returned without being stored in any field of this class, unlike the
		// font, size and opacity pages.
		LayoutInflater inflater = LayoutInflater.from(host.getActivity());
		View view = inflater.inflate(
				R.layout.hollow_text_element_color_selector, null);
		ColorSelectorBar colorBar = (ColorSelectorBar) view
				.findViewById(R.id.color_selector_bar);
		colorBar.setColors(WallpaperPalette.PALETTE_BASIC);
		colorBar.setOnColorSelectedListener(new HollowColorSelectListener(this,
				colorBar));
		// The bar shows, and the listener writes, the color of the part that below chooses.
		if (below)
			colorBar.setSelectedColor(element.getColorBelow());
		else
			colorBar.setSelectedColor(element.getColorAbove());
		return view;
	}

	/** typeface panel **/

	protected View createTypefacePanel() {
		LayoutInflater inflater = LayoutInflater.from(host.getActivity());
		View view = inflater.inflate(
				R.layout.hollow_text_element_typeface_selector, null);
		// These local views named below and above shadow the flag, so further down the flag is
		// read as this.below.
		View below = view.findViewById(R.id.below);
		View above = view.findViewById(R.id.above);
		below.setOnClickListener(new TypefaceBelowClickListener(this));
		above.setOnClickListener(new TypefaceAboveClickListener(this));
		TypefaceListView typefaceListView = (TypefaceListView) view
				.findViewById(R.id.typeface_list_view);
		typefaceListView.setId(R.id.typeface_list_view);
		typefaceListView
				.setOnItemSelectedListener(new HollowTypefaceSelectListener(
						this));
		typefaceListView.initView();
		// The select listener stores the list position as the part's typeface, and the same value
		// is passed back here as the selected id.
		typefaceListView.setSelectedId(this.below ? element.getTypefaceBelow()
				: element.getTypefaceAbove());
		if (this.below) {
			below.setSelected(true);
		} else {
			above.setSelected(true);
		}
		return view;
	}

	/** size panel **/

	protected View createSizePanel() {
		LayoutInflater inflater = LayoutInflater.from(host.getActivity());
		View view = inflater.inflate(R.layout.hollow_text_element_size_selector, null);
		View below = view.findViewById(R.id.below);
		View above = view.findViewById(R.id.above);
		below.setOnClickListener(new SizeBelowClickListener(this));
		above.setOnClickListener(new SizeAboveClickListener(this));
		TextView text = (TextView) view.findViewById(R.id.seeker_text);
		text.setText(host.getActivity().getResources()
				.getString(R.string.font_size));
		SeekBar seekBar = (SeekBar) view.findViewById(R.id.seeker);
		seekBar.setOnSeekBarChangeListener(new SizeSeekListener(this));
		// Only the chosen part's button is marked selected, and the slider shows that part's size.
		if (this.below) {
			below.setSelected(true);
			// Below sizes from 0.0625 to 0.25 map onto 0 to 100, at 0.001875 per step. The
			// listener is attached first, so this call can write the truncated value back.
			seekBar.setProgress((int) ((element.getSizeBelow() - 0.0625f) * 100f / 0.1875f));
		} else {
			above.setSelected(true);
			// Above sizes from 0.020833334 to 0.083333334 map onto 0 to 100, at 0.000625 per step.
			seekBar.setProgress((int) ((element.getSizeAbove() - 0.020833334f) * 100f / 0.0625f));
		}
		return view;
	}

	/** opacity panel **/

	protected View createOpacityPanel() {
		LayoutInflater inflater = LayoutInflater
				.from(host.getActivity());
		View view = inflater.inflate(
				R.layout.hollow_text_element_opacity_selector, null);
		View below = view.findViewById(R.id.below);
		View above = view.findViewById(R.id.above);
		below.setOnClickListener(new OpacityBelowClickListener(this));
		above.setOnClickListener(new OpacityAboveClickListener(this));
		TextView text = (TextView) view.findViewById(R.id.seeker_text);
		text.setText(host.getActivity().getResources()
				.getString(R.string.transparency));
		SeekBar seekBar = (SeekBar) view.findViewById(R.id.seeker);
		seekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));
		if (this.below) {
			below.setSelected(true);
			// The listener is attached first, so an opacity of 0.457 shows as 45 and can be
			// written back as 0.45.
			seekBar.setProgress((int) (element.getOpacityBelow() * 100f));
		} else {
			above.setSelected(true);
			seekBar.setProgress((int) (element.getOpacityAbove() * 100f));
		}
		return view;
	}
}
