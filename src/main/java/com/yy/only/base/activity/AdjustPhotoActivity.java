/*
 * Loads a photo from a URI string passed in the launching intent, shows it in a crop view that
 * fills its container, and wires the apply, back and six filter buttons to listener objects that
 * are each handed this activity. onCreate inflates the layout before setupViews, which finds its
 * views by id. If the photo cannot be loaded, the activity returns RESULT_CANCELED and finishes
 * before any listener is attached. The bitmap, crop view and progress dialog helpers have package
 * access, so other classes in this package that hold the activity can reach them.
 */
package com.yy.only.base.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.only.base.R;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.DialogUtils;
import com.yy.only.base.utils.StatusBarUtils;
import com.yy.only.base.view.BackgroundImageCropView;
import com.yy.only.base.view.LockLoadingDialog;

public class AdjustPhotoActivity extends BasicActivity{
    /**
     * Set once in setupViews; it is null only when loading failed, and in that case the activity
     * has already finished.
     */
    Bitmap photoBitmap;
    
    /**
     * Created in code rather than inflated, then added to the container with MATCH_PARENT in both
     * directions.
     */
    BackgroundImageCropView cropView;
    
    /**
     * Null whenever no dialog is showing.
     */
    private LockLoadingDialog progressDialog;  
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
    
    /**
     * Returns null in two cases, each with a toast: an empty or null string, or no bitmap from
     * BitmapUtils for a parsed URI. Callers treat null as failure.
     */
    public Bitmap loadBitmap(ContentResolver contentResolver, String uriString ){
    	Uri uri = TextUtils.isEmpty(uriString) ? null : Uri.parse(uriString);
        if( uri == null ){
            ToastManager.getInstance().showToastText(this, "uri string is empty", 1);
            return null;
        }
    	Bitmap background = BitmapUtils.loadBitmap(contentResolver, uri, true, true);
    	if( background == null ){
    		ToastManager.getInstance().showToastText(this, "no image for uri: " + uriString, 1);
    	}
    	return background;
    }
    
    private void setupViews() {
        cropView = new BackgroundImageCropView(this);
        FrameLayout container = (FrameLayout)findViewById(R.id.background_crop_view_container);
        container.addView(cropView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        

        // The launching intent must carry extras, and the photo URI string is read under
        // KEY_PHOTO_URI.
        String uriString = getIntent().getExtras().getString("KEY_PHOTO_URI");       
    	photoBitmap = loadBitmap(getContentResolver(), uriString);
        if( photoBitmap == null ){
        	setResult(Activity.RESULT_CANCELED);
        	finish();
        	return;
        }
        // Registered only after a bitmap exists; it fires once a layout pass has given the crop
        // view its size.
        cropView.getViewTreeObserver().addOnGlobalLayoutListener(new AdjustPhotoLayoutListener(this));
        findViewById(R.id.apply).setOnClickListener(new AdjustPhotoConfirmListener(this));
        findViewById(R.id.back).setOnClickListener(new AdjustPhotoCancelListener(this));
        View btnBlur = findViewById(R.id.blur);
        View btnSaturate = findViewById(R.id.saturate);
        View btnLomo = findViewById(R.id.lomo);
        View btnSkin = findViewById(R.id.skin);
        View btnEnhance = findViewById(R.id.enhance);
        View btnWarmAutumn = findViewById(R.id.warm_autumn);
        // Each filter listener gets the button it is attached to first, followed by the other five
        // buttons.
        btnBlur.setOnClickListener(new AdjustPhotoFilterClickListener(this,btnBlur,btnSaturate,btnLomo,btnSkin,btnEnhance,btnWarmAutumn));
        btnSaturate.setOnClickListener(new AdjustPhotoEffectClickListener(this, btnSaturate,btnBlur,btnLomo,btnSkin,btnEnhance,btnWarmAutumn));
        btnLomo.setOnClickListener(new FilterClickListenerOne(this,btnLomo,btnBlur,btnSaturate,btnSkin,btnEnhance,btnWarmAutumn));
        btnSkin.setOnClickListener(new FilterClickListenerTwo(this,btnSkin,btnBlur,btnSaturate,btnLomo,btnEnhance,btnWarmAutumn));
        btnEnhance.setOnClickListener(new FilterClickListenerThree(this,btnEnhance,btnBlur,btnSaturate,btnLomo,btnSkin,btnWarmAutumn));
        btnWarmAutumn.setOnClickListener(new FilterClickListenerFour(this,btnWarmAutumn,btnBlur,btnSaturate,btnLomo,btnSkin,btnEnhance));

        // Filters default to allowed. INVISIBLE hides the button zone but keeps its space in the
        // layout, unlike GONE.
        boolean allowImageFilter = getIntent().getBooleanExtra("KEY_ALLOW_IMAGE_FILTER",true);
        if (!allowImageFilter){
            findViewById(R.id.adjust_photo_button_zone).setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adjust_photo_view);
        setupViews();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    
    /**
     * Each call builds a new dialog and overwrites the reference, so call dismissProgressDialog
     * before showing another one.
     */
    final void showProgressDialog() {
        progressDialog = new LockLoadingDialog(this);
        progressDialog.setCanceledOnTouchOutside( false );
        progressDialog.show();
    }

    /**
     * Clearing the reference makes repeated calls no-ops.
     */
    final void dismissProgressDialog() {
        if ( progressDialog != null ) {
            DialogUtils.dismissSafely( progressDialog );
            progressDialog = null;
        }
    }

    @Override
    protected void setStatusBarColor2() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.adjust_photo_statusbar_color));
    }
}
