/*
 * Runs the battery element's edit panel. beginEdit builds a three-tab TabHost (color, font, icon),
 * hands it to the host, marks the element's image and text views and turns taps on them into tab
 * switches. Each tab's content comes from a factory whose listeners write to the element through
 * this flow. end() needs beginEdit to have run; it clears the view state and listeners, then
 * closes the flow.
 */
package com.yy.only.base.activity.editionflow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.TabIndicatorFactory;

public class BatteryEditionFlow extends BatteryBaseEditionFlow {

	/**
	 * Resource ids of the icon strips; the position here is the index BatteryIconClickListener
	 * decodes, so the picker and the listener share this order.
	 */
	protected static final int[] batteryIcons = { R.drawable.battery_default, R.drawable.battery_simple,
			R.drawable.battery_fun, R.drawable.battery_bowknot, R.drawable.battery_cute };
	/**
	 * Set by buildTabs; the image and text click listeners skip switching while it is null.
	 */
	protected TabHost tabHost;

	@Override
	public void beginEdit(BaseDiyElement element, boolean fromUser) {
		super.beginEdit(element, fromUser);
		editor.setViewPosition(createView(), getViewHeight(), 4);
		this.element.getImageView().setActivated(true);
		this.element.getTextView().setActivated(true);
		// Starts with only the text selected: no tab-change event fires for the first tab, because
		// the listener is added after the tabs.
		this.element.getImageView().setSelected(false);
		this.element.getTextView().setSelected(true);
		this.element.getImageView().setOnClickListener(new BatteryImageClickListener(this));
		this.element.getTextView().setOnClickListener(new BatteryTextClickListener(this));
	}

	private void buildTabs() {
		TabHost tabs = (TabHost) View.inflate(editor.getActivity(), R.layout.menu_view_tab_layout, null);
		tabs.setup();

		// Tags are the localized titles, and BatteryTabChangeListener matches against the same
		// strings.
		TabHost.TabSpec colorSpec = tabs.newTabSpec(editor.getActivity().getString(R.string.color));
		colorSpec.setIndicator(TabIndicatorFactory.createIndicator(editor.getActivity(), editor.getActivity().getString(
				R.string.color)));
		colorSpec.setContent(new BatteryColorTabFactory(this));

		TabHost.TabSpec fontSpec = tabs.newTabSpec(editor.getActivity().getString(R.string.font));
		fontSpec.setIndicator(TabIndicatorFactory.createIndicator(editor.getActivity(), editor.getActivity().getString(
				R.string.font)));
		fontSpec.setContent(new BatteryTypefaceTabFactory(this));

		TabHost.TabSpec iconSpec = tabs.newTabSpec(editor.getActivity().getString(R.string.icon));
		iconSpec.setIndicator(TabIndicatorFactory.createIndicator(editor.getActivity(), editor.getActivity().getString(
				R.string.icon)));
		iconSpec.setContent(new BatteryIconTabFactory(this));

		// Add order sets the indices used by the click listeners: 0 color, 1 font, 2 icon.
		tabs.addTab(colorSpec);
		tabs.addTab(fontSpec);
		tabs.addTab(iconSpec);
		tabs.setOnTabChangedListener(new BatteryTabChangeListener(this));

		tabHost = tabs;
	}

	public BatteryEditionFlow(EditionFlowHost editor) {
		super(editor);
	}

	@Override
	public void end() {
		super.end();
		element.getImageView().setActivated(false);
		element.getTextView().setActivated(false);
		element.getImageView().setSelected(false);
		element.getTextView().setSelected(false);
		// Cleared so taps on the element stop reaching this flow.
		element.getImageView().setOnClickListener(null);
		element.getTextView().setOnClickListener(null);
		editor.closeFlow();
	}

	public int getViewHeight() {
		return ScreenUtils.dpToPx(187.0f);
	}

	public View createView() {
		buildTabs();
		return tabHost;
	}

	protected View createIconLayout() {
		FrameLayout layout = new FrameLayout(editor.getActivity());
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		LinearLayout iconLayout = new LinearLayout(editor.getActivity());
		iconLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		iconLayout.setOrientation(LinearLayout.HORIZONTAL);
		iconLayout.setBackgroundColor(Color.argb(30, 51, 51, 51));

		// Each icon gets an equal width share (width 0, weight 1), and a 1 dp separator follows
		// every icon but the last: five icons, four lines.
		for (int i = 0; i < batteryIcons.length; i++) {
			ImageView imageView = createIconView();
			Bitmap bitmap = BitmapFactory.decodeResource(editor.getActivity().getResources(), batteryIcons[i]);
			// only the first of the five frames is shown
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() / 5, bitmap.getHeight());
			// For a 500 px wide strip the crop keeps a 100 px wide frame; a click decodes the
			// whole strip again for the element.
			imageView.setImageBitmap(bitmap);
			imageView.setOnClickListener(new BatteryIconClickListener(this, i));
			imageView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
			iconLayout.addView(imageView);
			if (i != batteryIcons.length - 1) {
				View line = new View(editor.getActivity());
				line.setBackgroundColor(Color.argb(30, 51, 51, 51));
				line.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dpToPx(1.0f),
						ViewGroup.LayoutParams.MATCH_PARENT));
				iconLayout.addView(line);
			}
		}

		layout.addView(iconLayout);
		return layout;
	}

}
