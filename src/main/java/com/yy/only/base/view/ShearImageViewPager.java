/*
 * Paged picker that shows the shapes from SvgTestResources in two rows of five, plus helpers that
 * load SVG files from storage and show them in a grid dialog. createPage builds one page of up to
 * ten cells through createImageRow, which parses each shape, renders its drawable and attaches a
 * PagerPageClickListener. The pager adapter lives as long as this view, while the ViewPager and
 * its dot indicator are recreated on each attach and released on detach. Picks reach the host
 * through the listener field as tag strings, from showPickDialog and from the grid adapter's
 * clicks.
 */
package com.yy.only.base.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.utils.SvgData;
import com.yy.only.base.utils.SvgParser;
import com.yy.only.base.utils.SvgPathParser;
import com.yy.only.base.utils.SvgTestResources;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * 
 * 图形裁剪目录，每页显示 2 行，每行 5 个图形
 * 
 */
public class ShearImageViewPager extends RelativeLayout {

    public static int DEFAULT_SIZE = 150;

    public interface PickListener {
        void onPicked(String tag);
    }

    /**
     * Created once per instance and reused across attaches; only the ViewPager around it is
     * recreated.
     */
    private final PagerAdapter pagerAdapter = new ShearPagerAdapter(this);

    private ViewPager viewPager;
    private ViewPagerIndicator indicator;

    PickListener listener;

    public void setListener(PickListener listener) {
        this.listener = listener;
    }

    /**
     *
     * @constructor
     * @param {Context}
     *            context.
     */
    public ShearImageViewPager(Context context) {
        super(context);
    }

    public ShearImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShearImageViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Page p covers shape indices p*10 to p*10+9; page 2, for example, gets rows starting at 20
     * and 25.
     */
    final View createPage(ViewGroup container, int pagePosition) {
        LinearLayout pageView = new LinearLayout(container.getContext());
        pageView.setOrientation(LinearLayout.VERTICAL);
        // Each row has weight 1 of a total of 2, so a page with only one row leaves its lower half
        // empty rather than stretching the row.
        pageView.setWeightSum(2);
        // The page is attached to the container here, so whoever calls this must not add it again,
        // because a view that already has a parent cannot be added a second time.
        container.addView(pageView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // first row.
        LinearLayout firstRow = createImageRow(pagePosition * 10);
        pageView.addView(firstRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        // second row, only when there are shapes left for it.
        final int secondStart = pagePosition * 10 + 5;
        if (secondStart < SvgTestResources.getInstance().getCount()) {
            LinearLayout secondRow = createImageRow(secondStart);
            pageView.addView(secondRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        return pageView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On a re-attach the previous pager and indicator are still children, so they are removed
        // before new ones are made; without this they would stack up.
        if (viewPager != null) {
            removeView(viewPager);
            removeView(indicator);
        }
        viewPager = new ViewPager(getContext());
        // The pager has a fixed height of 134 dp, whatever the size of this layout.
        addView(viewPager, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(134)));
        setBackgroundColor(getResources().getColor(R.color.tab_menu_content_background));

        viewPager.setAdapter(pagerAdapter);

        indicator = new ViewPagerIndicator(getContext());
        indicator.setDotResources(R.drawable.grey_dot_normal, R.drawable.grey_dot_highlight);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = ScreenUtils.dpToPx(5);
        addView(indicator, lp);

        indicator.setViewPager(viewPager);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detach mirrors attach; the old pager and indicator are removed on the next attach.
        indicator.detach();
        // Clearing the adapter unbinds pagerAdapter from the old pager, so the same adapter can be
        // set on the new pager at the next attach.
        viewPager.setAdapter(null);
    }

    /**
     * 创建一行图形目录
     * 
     * @param {*}
     *            startIdx.
     */
    private LinearLayout createImageRow(final int startIdx) {
        // A weight sum of 5 with weight 1 per cell keeps every cell at one fifth of the row, even
        // when the row holds fewer than five.
        LinearLayout rowView = new LinearLayout(getContext());
        rowView.setOrientation(LinearLayout.HORIZONTAL);
        rowView.setWeightSum(5);

        final SvgTestResources resources = SvgTestResources.getInstance();
        final int count = resources.getCount();
        final Integer[] ids = resources.getIds();
        final int mode = resources.getMode();
        for (int i = 0; i < 5; i++) {
            final int pos = startIdx + i;
            if (pos < count) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                final int padding = ScreenUtils.dpToPx(10);
                imageView.setPadding(padding, padding, padding, padding);
                final int color = 0xFFB9BDC3;
                // Each cell parses its raw SVG resource again whenever a page is built, and the
                // parsed data is also passed to the click listener.
                SvgData svgData = SvgParser.parse(getResources().openRawResource(ids[pos]));
                Drawable drawable;
                Rect rect = new Rect();
                // The view box is rounded to whole pixels and sets the bitmap size; a box from
                // (0,0) to (47.6,47.4) becomes 48 by 47.
                svgData.getViewBox().round(rect);
                // in mode 1 the first cell is a framed, crossed-out placeholder
                if (mode == 1 && pos == 0) {
                    // RGB_565 has no alpha, so the placeholder is fully opaque and starts from a
                    // white fill.
                    final Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(0xFFFFFFFF);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(color);
                    Path path = new Path();
                    path.addRect(rect.left, rect.top, rect.right, rect.bottom, Path.Direction.CW);
                    paint.setStrokeWidth(8);
                    canvas.drawPath(path, paint);
                    canvas.save();
                    // The path still holds the rectangle, so this second draw restrokes the frame
                    // at width 4 over the width-8 one and adds a single diagonal from the top-left
                    // to the bottom-right corner.
                    paint.setStrokeWidth(4);
                    path.moveTo(rect.left, rect.top);
                    path.lineTo(rect.right, rect.bottom);
                    canvas.drawPath(path, paint);
                    canvas.save();
                    drawable = new BitmapDrawable(getResources(), bitmap);
                } else {
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    drawable = stateListDrawable;
                    // Two ARGB_8888 results are built: normalBitmap with the shape in color on
                    // white, and selectedBitmap with it in blue on white; tempBitmap is the
                    // scratch layer for each colored shape.
                    final Bitmap normalBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                    final Bitmap selectedBitmap = Bitmap.createBitmap(normalBitmap);
                    final Bitmap tempBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                    final Bitmap path = BitmapUtils.clipBitmap(svgData.getPath(), rect);
                    Canvas canvas = new Canvas();
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                    canvas.setBitmap(tempBitmap);
                    canvas.drawColor(color);
                    // DST_IN keeps tempBitmap's fill only where the path bitmap has alpha, leaving
                    // a colored silhouette on a transparent background.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(path, 0, 0, paint);

                    // The masked layer is drawn with the reset paint over an opaque white fill, so
                    // normalBitmap has no transparent areas.
                    canvas.setBitmap(normalBitmap);
                    canvas.drawColor(0xFFFFFFFF);
                    paint.reset();
                    canvas.drawBitmap(tempBitmap, 0, 0, paint);

                    canvas.setBitmap(tempBitmap);
                    // An opaque fill replaces the previous layer entirely, so the first silhouette
                    // does not leak into the blue one.
                    canvas.drawColor(0xFF0000FF);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(path, 0, 0, paint);

                    canvas.setBitmap(selectedBitmap);
                    canvas.drawColor(0xFFFFFFFF);
                    paint.reset();
                    canvas.drawBitmap(tempBitmap, 0, 0, paint);

                    // StateListDrawable uses the first entry whose state set matches, so the
                    // pressed and activated entries must come before the wildcard, which matches
                    // every state.
                    stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
                            new BitmapDrawable(getResources(), selectedBitmap));
                    stateListDrawable.addState(new int[] { android.R.attr.state_activated },
                            new BitmapDrawable(getResources(), selectedBitmap));
                    stateListDrawable.addState(StateSet.WILD_CARD, new BitmapDrawable(getResources(), normalBitmap));
                }
                imageView.setImageDrawable(drawable);
                rowView.addView(imageView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                // Each cell gets its own listener holding this view, the mode, the cell's index
                // and its parsed shape.
                imageView.setOnClickListener(new PagerPageClickListener(this, mode, pos, svgData));
            } else {
                // Indices only grow, so the first index at or past count ends the row. With 13
                // shapes, page 1 shows indices 10 to 12 in three cells a fifth wide, and no second
                // row, because 15 is not below 13.
                break;
            }
        }
        return rowView;
    }

    /**
     * In debug mode a dialog offers the SVG and picture choices; otherwise no dialog is shown, and
     * the listener, if set, gets pick_photo_tag at once.
     */
    final void showPickDialog() {
        final Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View rootView = View.inflate(context, R.layout.pick_picture_choose_layout, null);
        builder.setView(rootView);
        builder.setMessage("选择");
        // The dialog is created before the mode check because both choice listeners are given it,
        // even though it is shown only in debug mode.
        final Dialog dialog = builder.create();

        TextView svgText = (TextView) rootView.findViewById(R.id.svg_text);
        TextView pictureText = (TextView) rootView.findViewById(R.id.picture_text);
        svgText.setOnClickListener(new PagerConfirmClickListener(this, dialog));
        pictureText.setOnClickListener(new PagerPickPhotoClickListener(this, dialog));
        if (ConfigManager.getInstance().isDebugMode()) {
            dialog.show();
        } else {
            if (listener != null) {
                listener.onPicked("pick_photo_tag");
            }
        }
    }

    /**
     * 载入 SVG 文件列表
     */
    final ArrayList<SvgData> loadSvgFiles() {

        final ArrayList<SvgData> svgList = new ArrayList<SvgData>();
        final File directory = new File(StoragePaths.getSvgDir());
        // A missing or non-directory path shows a toast and returns null, while an existing but
        // empty directory yields an empty list; showSvgGrid ignores both.
        if (!directory.exists() || !directory.isDirectory()) {
            ToastManager.getInstance().showToastText(getContext(),
                    "目录：" + StoragePaths.getExternalBaseDir() + " 没有ＳＶＧ文件夹，请创建！", Toast.LENGTH_SHORT);
            return null;
        }
        File[] files = null;
        // Any exception during listing or parsing ends the loop, and the returned list then holds
        // only the files parsed before it.
        try {
            files = directory.listFiles(); // 读取  
            if (files != null && files.length > 0) {
                for (File file : files) { // 遍历  
                    FileInputStream is = new FileInputStream(file);
                    SvgData svgData = SvgParser.parse(is);
                    is.close();
                    svgList.add(svgData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return svgList;
    }

    void showSvgGrid(ArrayList<SvgData> svgList) {
        if (svgList == null || svgList.isEmpty()) {
            return;
        }
        GridView gridView = new GridView(getContext());
        gridView.setBackgroundColor(0xFFFFFFFF);
        SvgGridAdapter gridAdapter = new SvgGridAdapter(getContext());
        gridAdapter.addItems(svgList);
        // Four columns with 10 px gaps; builder.show() builds and shows the dialog in a single
        // step.
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing(10);
        gridView.setVerticalSpacing(10);
        gridView.setAdapter(gridAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(gridView);
        builder.show();
    }

    /**
     * The class is non-static, so it reads the outer listener; OnClickListener here is View's,
     * inherited through this layout.
     */
    private class SvgGridAdapter extends BaseAdapter implements OnClickListener {

        private Context context;
        private ArrayList<SvgData> items = new ArrayList<SvgData>();

        public SvgGridAdapter(Context context) {
            this.context = context;
        }

        public void addItems(ArrayList<SvgData> items) {
            this.items.addAll(items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused, but a new thumbnail bitmap is rendered on every call.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(200, 200));
            }
            final Bitmap bitmap = createThumbnail((SvgData) getItem(position));
            imageView.setImageBitmap(bitmap);
            // The position tag is refreshed on each call, so a recycled view reports the item it
            // currently shows when clicked.
            imageView.setTag(position);
            imageView.setOnClickListener(this);
            return imageView;
        }

        private Bitmap createThumbnail(SvgData data) {
            if (data == null) {
                return null;
            }
            // A shape without a path is parsed from its description once, and the path and view
            // box are stored back on the SvgData, so later thumbnails reuse them.
            if (data.getPath() == null) {
                RectF outRect = new RectF();
                data.setPath(SvgPathParser.toPath(data.getDescription(), outRect));
                data.setViewBox(outRect);
            }
            // The view box size is truncated, not rounded: a 47.9 by 32.2 box gives a 47 by 32
            // bitmap.
            final Bitmap bitmap = Bitmap.createBitmap((int) data.getViewBox().width(),
                    (int) data.getViewBox().height(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(0xFFFFFFFF);
            // Clipping to the path before the second fill limits that fill to the inside of the
            // shape, leaving the rest white.
            canvas.clipPath(data.getPath());
            canvas.drawColor(0xFF888888);
            canvas.save();
            return bitmap;
        }

        @Override
        public void onClick(View v) {
            int idx = (Integer) v.getTag();
            if (listener != null) {
                SvgData data = (SvgData) getItem(idx);
                // The tag is pick_svg_tag followed directly by the shape's description, with no
                // separator.
                listener.onPicked(new StringBuffer("pick_svg_tag").append(data.getDescription()).toString());
            }
        }

    }


}
