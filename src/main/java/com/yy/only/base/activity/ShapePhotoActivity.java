/*
 * Lets the user crop a picked photo into a shape shown on ShapeImageCropView. onCreate hides the
 * shape chooser when the intent forbids choosing or supplies a fixed SVG string, defers
 * ShapePhotoLayoutRunnable onto the crop view's queue, and wires the cancel and apply listeners.
 * loadSvgPath turns an SVG path string into the crop outline. A photo returned for request code 1
 * is decoded into the view, and if decoding fails the activity cancels and finishes.
 */
package com.yy.only.base.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.SvgPathParser;
import com.yy.only.base.view.ShapeImageCropView;

public class ShapePhotoActivity extends BasicActivity
{
    ShapeImageCropView cropView;
    private int selectedShape = 0;
    String svgPath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_template_generator);
        boolean allowSelectShape = getIntent().getBooleanExtra("KEY_ALLOW_SELECT_SHAPE", true);
        if (!allowSelectShape)
        {
            findViewById(R.id.choose_shape_view).setVisibility(View.INVISIBLE);
        }
        String svg = getIntent().getStringExtra("KEY_FIX_SHAPE_SVG_STRING");
        // A fixed shape also hides the chooser, even when selection is allowed.
        if (!TextUtils.isEmpty(svg))
        {
            findViewById(R.id.choose_shape_view).setVisibility(View.INVISIBLE);
        }
        View cancelView = findViewById(R.id.back);
        View applyView = findViewById(R.id.apply);
        cropView = (ShapeImageCropView) findViewById(R.id.image);
        // Runs later from the view's message queue rather than inline in onCreate.
        cropView.post(new ShapePhotoLayoutRunnable(this));
        cancelView.setOnClickListener(new ShapePhotoCancelListener(this));
        applyView.setOnClickListener(new ShapePhotoConfirmListener(this));
    }

    void loadSvgPath(String svgPath)
    {
        this.svgPath = svgPath;
        // The parser fills these bounds, but only the returned Path is used.
        RectF bounds = new RectF();
        Path path = SvgPathParser.parse(this.svgPath, bounds);
        cropView.setCropPath(path);
    }

    final Bitmap getCroppedBitmap()
    {
        return cropView.createResultBitmap(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 1 with RESULT_OK is handled; a cancelled pick leaves the current image
        // in place.
        if (requestCode == 1 && resultCode == RESULT_OK)
        {
            applyPhoto(data.getData());
        }
    }

    public static Bitmap loadBitmapFromUri(ContentResolver cr, Uri uri)
    {
        // A null uri yields null, which sends applyPhoto down its cancel path.
        if (uri == null)
        {
            return null;
        }
        return BitmapUtils.decodeBitmap(cr, uri, false, true);
    }

    void applyPhoto(Uri uri)
    {
        Bitmap bitmap = loadBitmapFromUri(getContentResolver(), uri);
        if (bitmap != null)
        {
            cropView.setImageBitmap(bitmap);
        }
        else
        {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
