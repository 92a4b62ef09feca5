/*
 * Supplies the round thumbnails for the text-style strip. Positions cover the basic palette
 * colours first, then the bitmap backgrounds, then the gradients, and each cell is a 42dp frame
 * holding a centred 32dp oval. Solid colours fill the oval directly, while the two bitmap ranges
 * are decoded downsampled and painted through a shader. StyleItemClickListener applies a tap at
 * the same position to the edited text, so its position ranges must match the ones here.
 */
package com.yy.only.base.activity.editionflow;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.hlistview.widget.AbsHListView;
import com.yy.only.base.wallpaper.WallpaperPalette;

class BackgroundAdapter extends BaseAdapter {
  /**
   * Keeps the frame and its image view on the recycled view's tag, so rebinding a cell skips
   * rebuilding the layout.
   */
  class ViewHolder {
    RelativeLayout container;
    ImageView thumbnail;

    ViewHolder() {
    }
  }

  final TextEditionFlow owner;

  BackgroundAdapter(TextEditionFlow textEditionFlow) {
    owner = textEditionFlow;
  }

  @Override
  public int getCount() {
    // The total of the three ranges: with the 26 backgrounds and 6 gradients in TextEditionFlow,
    // the strip has the palette length plus 32 cells.
    return TextEditionFlow.textBackgrounds.length + TextEditionFlow.textGradients.length + WallpaperPalette.PALETTE_BASIC.length;
  }

  @Override
  public Object getItem(int position) {
    // Items carry no objects or ids, because the click listener works from the position alone.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder();
      holder.container = new RelativeLayout(owner.host.getActivity());
      // The frame uses the horizontal list's own layout params at 42dp square, which leaves 5dp
      // around the centred 32dp thumbnail.
      holder.container.setLayoutParams(new AbsHListView.LayoutParams(ScreenUtils.dpToPx(42.0F), ScreenUtils.dpToPx(42.0F)));
      holder.thumbnail = new ImageView(owner.host.getActivity());
      holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
      android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(ScreenUtils.dpToPx(32.0F), ScreenUtils.dpToPx(32.0F));
      params.addRule(RelativeLayout.CENTER_IN_PARENT);
      holder.thumbnail.setLayoutParams(params);
      holder.container.addView(holder.thumbnail);
      convertView = holder.container;
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // A new oval is built on every bind, so a recycled cell never keeps the shader or stroke of
    // the item it showed before.
    ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
    drawable.getPaint().setStyle(Paint.Style.FILL);

    if (position < WallpaperPalette.PALETTE_BASIC.length) {
      drawable.getPaint().setColor(WallpaperPalette.PALETTE_BASIC[position]);
      // Pure white would vanish as a fill, so it is drawn as an outline in the menu line colour
      // instead.
      if (WallpaperPalette.PALETTE_BASIC[position] == Color.parseColor("#ffffff")) {
        drawable.getPaint().setStyle(Paint.Style.STROKE);
        drawable.getPaint().setColor(owner.host.getActivity().getResources().getColor(R.color.tab_menu_line_color));
      }
    } else if (position < WallpaperPalette.PALETTE_BASIC.length + TextEditionFlow.textBackgrounds.length) {
      Bitmap bitmap;
      Resources resources = owner.host.getActivity().getResources();
      BitmapFactory.Options options = new BitmapFactory.Options();
      // The first pass reads only the resource's dimensions and allocates no pixels.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeResource(resources, TextEditionFlow.textBackgrounds[position - WallpaperPalette.PALETTE_BASIC.length], options);

      int reqWidth = ScreenUtils.dpToPx(32.0F);
      int reqHeight = ScreenUtils.dpToPx(32.0F);
      int inSampleSize = 1;

      // Doubles the sample size while the image stays at least twice the target on both axes. For
      // example, a 300x300 resource with a 64px target goes from 1 to 2 to 4 and stops because 512
      // exceeds 300, so the bitmap decodes at 75x75.
      while ((reqWidth * inSampleSize * 2) <= options.outWidth && reqHeight * inSampleSize * 2 <= options.outHeight) {
        inSampleSize *= 2;
      }
      options.inJustDecodeBounds = false;
      options.inSampleSize = inSampleSize;

      bitmap = BitmapFactory.decodeResource(owner.host.getActivity().getResources(),
          TextEditionFlow.textBackgrounds[position - WallpaperPalette.PALETTE_BASIC.length], options);
      // The shader is not scaled to the oval, so decoding close to thumbnail size keeps the
      // pattern recognisable. CLAMP repeats the edge pixels wherever the bitmap is smaller than
      // the oval.
      drawable.getPaint().setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    } else {
      Bitmap bitmap;
      Resources resources = owner.host.getActivity().getResources();
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      // The offset subtracts both earlier ranges, so the first gradient cell maps to index 0.
      BitmapFactory.decodeResource(resources, TextEditionFlow.textGradients[position - WallpaperPalette.PALETTE_BASIC.length
          - TextEditionFlow.textBackgrounds.length], options);

      int reqWidth = ScreenUtils.dpToPx(32.0F);
      int reqHeight = ScreenUtils.dpToPx(32.0F);
      int inSampleSize = 1;

      while ((reqWidth * inSampleSize * 2) <= options.outWidth && reqHeight * inSampleSize * 2 <= options.outHeight) {
        inSampleSize *= 2;
      }
      options.inJustDecodeBounds = false;
      options.inSampleSize = inSampleSize;

      bitmap = BitmapFactory.decodeResource(owner.host.getActivity().getResources(), TextEditionFlow.textGradients[position
          - WallpaperPalette.PALETTE_BASIC.length - TextEditionFlow.textBackgrounds.length], options);
      drawable.getPaint().setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    // With FIT_XY, the 1x1 intrinsic size is stretched to the 32dp view bounds, so the oval fills
    // the thumbnail whatever the bitmap size.
    drawable.setIntrinsicWidth(1);
    drawable.setIntrinsicHeight(1);
    holder.thumbnail.setImageDrawable(drawable);

    return convertView;
  }
}
