/*
 * Supplies the swatches of the horizontal color bar, one per entry in the bar's colors array.
 * Views are recycled through convertView and set up once when first made. Each call draws a fresh
 * oval in that position's color. getItem and getItemId carry no data, so callers look up colors by
 * position.
 */
package com.yy.only.base.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.hlistview.widget.AbsHListView;

class ColorSelectorAdapter extends BaseAdapter
{
	final ColorSelectorBar	bar;
	
	ColorSelectorAdapter(ColorSelectorBar bar)
	{
		this.bar = bar;
	}
	
	@Override
    public int getCount()
    {
	    return bar.colors.length;
    }

	@Override
    public Object getItem(int position)
    {
	    return null;
    }

	@Override
    public long getItemId(int position)
    {
	    return 0;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
	    FitScaleImageView imageView = (FitScaleImageView)convertView;
	    // New views only: a 1:1 aspect ratio with 5dp padding and full parent height makes every
	    // swatch a square as tall as the bar.
	    if (null == imageView)
		{
			imageView = new FitScaleImageView(bar.getContext());
			imageView.setBackgroundResource(R.drawable.activatable_item_bg);
			imageView.setFitEnabled(true);
			imageView.setAspectRatio(1, 1);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			int padding = ScreenUtils.dpToPx(5.0F);
			imageView.setPadding(padding, padding, padding, padding);
			imageView.setLayoutParams(new AbsHListView.LayoutParams(
			        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setAdjustViewBounds(true);
		}
		ShapeDrawable circleDrawable = new ShapeDrawable(new OvalShape());
		circleDrawable.getPaint().setStyle(Paint.Style.FILL);
		circleDrawable.getPaint().setColor(bar.colors[position]);
		// white would be invisible, so draw it as an outline instead
		if (bar.colors[position] == Color.parseColor("#ffffff"))
		{
			circleDrawable.getPaint().setStyle(Paint.Style.STROKE);
			circleDrawable.getPaint().setColor(
			        bar.getResources().getColor(R.color.tab_menu_line_color));
		}
		// A 1x1 intrinsic size adds no size of its own, so FIT_XY stretches the oval to the padded
		// square.
		circleDrawable.setIntrinsicWidth(1);
		circleDrawable.setIntrinsicHeight(1);
		imageView.setImageDrawable(circleDrawable);
		return imageView;
    }
}
