/*
 * Base for editable elements on a Stage: each wraps an ElementView and passes capability flags
 * (select, move, rotate, scale) through to it, while keeping its own type code, id, modified flag
 * and stage link. Gestures arrive through translate and rotate, which mark the element modified;
 * ending a rotate with setOnRotateEvent(false) snaps the angle to a nearby right angle. Subclasses
 * do persistence in save/restore, calling baseSave/baseRestore for the shared id and diy flag, and
 * override lifecycle hooks that do nothing here. A delete config button is added at construction,
 * and its enabled state is the removable flag.
 */
package com.yy.only.base.diy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.yy.only.base.R;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.Model;

import java.util.Map;
import java.util.Set;

public abstract class BaseDiyElement {

	/**
	 * Degrees of slack for snapping: a rotation within 3 of a multiple of 90 is snapped onto it.
	 */
	public static final int AUTO_ROTATE_DELTA = 3;

	/**
	 * Z-order levels run from 0 to 3; getZOrder reports NORMAL_ZORDER unless a subclass overrides
	 * it.
	 */
	public static final int BACKGROUND_ZORDER = 0;

	public static final int NORMAL_ZORDER = 1;

	public static final int MIDDLE_ZORDER = 2;

	public static final int TOP_ZORDER = 3;

	private ElementView mElementView;

	private Stage mStage;
	
	/**
	 * Set by translate, rotate and rotation snapping; cleared by baseRestore, so it tracks edits
	 * since the last restore.
	 */
	private boolean mModified;
	
	private int mType = 1;
	
	/**
	 * Exposed through isOnTouchEvent; clearing it through setOnRotateEvent triggers rotation
	 * snapping.
	 */
	private boolean mOnRotateEvent = false;
	
	private boolean mDiyEnabled= true;
	
	/**
	 * Stays -1 until setElementId or baseRestore assigns an id.
	 */
	private int mElementId = -1;
	
	private boolean mIsOperating = false;
	
	/**
	 * 删除按钮Id
	 */
	protected int mDeletionConfigButton = -1;
	
	protected ElementViewContainer.TouchEventHandler mHandler = null;
	
	/**
	 * The view must exist before the delete button, because addConfigButton goes through
	 * mElementView; the returned button id is kept for the removable flag.
	 */
	public BaseDiyElement(Context context, int type){
		mType = type;
		mElementView = new ElementView(context,this);
		mModified = false;
		mDeletionConfigButton = addConfigButton(R.drawable.delete,Gravity.TOP|Gravity.LEFT,new DeleteElementRunnable(this));
	}
	
	/**
	 * Accepts an optional leading minus followed only by decimal digits: "-12" and "007" pass,
	 * while "-", "+3", "1.5" and "" fail. No range is checked, so very long digit strings also
	 * pass.
	 */
	protected boolean isNumber(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }

        boolean isStart = false;

        char start = str.charAt(0);

        if (start >= '0' && start <= '9') {
            isStart = true;
        } else if (start == '-') {
            isStart = true;
        }

        // 如果数字错误
        if (!isStart) {
            return false;
        }

        // 只有一个负号时不是数字
        if (start == '-' && str.length() == 1) {
            return false;
        }

        int count = str.length();
        // isStart is always true by this point, so the loop skips the first character, which was
        // already checked above.
        for (int i = isStart ? 1 : 0; i < count; i++) {
            if (str.charAt(i) < '0' || str.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }
	
	public int getElementType(){
		return mType;
	}
	
	public void setSelectable(boolean selectable){
		mElementView.setSelectable(selectable);
	}
	
	public void neededSelectBorder(boolean neededSelectBorder){
		mElementView.setNeededSelectBorder(neededSelectBorder);
	}
	
	/**
	 * There is no separate removable field; the delete button's enabled state is the flag that
	 * isRemovable reads back.
	 */
	public void setRemovable(boolean removable){
		if(removable){
			enableConfigButton(mDeletionConfigButton);
		}else{
			disableConfigButton(mDeletionConfigButton);
		}
	}
	
	public boolean isRemovable(){
		return isConfigButtonEnabled(mDeletionConfigButton);
	}
	
	public void setRotatable(boolean rotatable){
		mElementView.setRotatable(rotatable);
	}
	
	public void setScalable(boolean scalable){
		mElementView.setScalable(scalable);
	}
	
	/**
	 * The view is updated before the subclass hook runs, so the hook sees the new selection state.
	 */
	public void setSelected(boolean selected){
		mElementView.setSelected(selected);
		if(selected){
			onSelected();
		}else{
			onUnselected();
		}
	}
	
	public void setFocus(boolean isInFocus){
		mElementView.setFocus(isInFocus);
	}
	
	public void setHorizontalTranslatable(boolean translatable){
		mElementView.setHorizontalTranslatable(translatable);
	}
	
	public void setVerticalTranslatable(boolean translatable){
		mElementView.setVerticalTranslatable(translatable);
	}
	
	public ElementView getElementView(){
		return mElementView;
	}
	
	/**
	 * Content without layout params gets WRAP_CONTENT. The element view then gets fresh params
	 * copied from the content's width and height, so the wrapper is sized like its content.
	 */
	public void setContentView(View contentView){
		LayoutParams layoutParams = contentView.getLayoutParams();
		if(layoutParams == null){
			layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			contentView.setLayoutParams(layoutParams);
		}
		LayoutParams lp = new LayoutParams(layoutParams.width,layoutParams.height);
		mElementView.setLayoutParams(lp);
		mElementView.addView(contentView);
	}
	
	public Context getContext(){
		return getElementView().getContext();
	}
	
	public Resources getResources(){
		return getContext().getResources();
	}

	public void addView(View view){
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		mElementView.addView(view,lp);
	}
	
	public boolean isRotatable(){
		return mElementView.isRotatable();
	}
	
	public boolean isHorizontalTranslatable(){
		return mElementView.isHorizontalTranslatable();
	}
	
	public boolean isVerticalTranslatable(){
		return mElementView.isVerticalTranslatable();
	}
	
	public boolean isTranslatable(){
		return mElementView.isTranslatable();
	}
	
	public boolean isScalable(){
		return mElementView.isScalable();
	}
	
	public boolean isSelectable(){
		return mElementView.isSelectable();
	}
	
    /**
     * Does nothing until the view has a parent. Offsets are measured from the parent's center. The
     * move is tested on a candidate center, and it is dropped entirely if the transformed box
     * would fail the 120 px check below.
     */
    public void translate(float dx,float dy){
		if(mElementView != null && mElementView.getParent() != null){
			ViewGroup parent = (ViewGroup) mElementView.getParent();
			float centerX = mElementView.getOffsetX();
			float centerY = mElementView.getOffsetY();
			
			if(isHorizontalTranslatable()){
				centerX += dx;
			}
			if(isVerticalTranslatable()){
				centerY += dy;
			}
			
			RectF rectF = new RectF();
			float xCenter = parent.getWidth() / 2.0f;
			float yCenter = parent.getHeight() / 2.0f;
			float xOffset = getElementView().getWidth() / 2.0f;
			float yOffset = getElementView().getHeight() / 2.0f;
			rectF.set(0.0f, 0.0f, 2 * xOffset, 2 * yOffset);
			// Maps the untransformed box through the view's transform matrix, so rotation and
			// scale are included in the bounds check.
			mElementView.getMatrix().mapRect(rectF);
			rectF.offset(xCenter + centerX - xOffset, yCenter + centerY - yOffset);
			// Each edge must reach at least 120 px into the parent. For example, with parent
			// height 1000, a box top at 900 leaves 1000 - 900 = 100 < 120, so the whole move is
			// rejected.
			if (parent.getHeight() - rectF.top < 120 || rectF.bottom < 120 || parent.getWidth() - rectF.left < 120 || rectF.right < 120)
				return;
			if(isHorizontalTranslatable()){
				mElementView.setOffsetX((int) centerX);
			}
			if(isVerticalTranslatable()){
				mElementView.setOffsetY((int) centerY);
			}
			// Reached only when the move passed the bounds check.
			setModified(true);
		}
	}
	
	/**
	 * Normalizes the angle, truncated to int, into 0 or above, then rounds it to a multiple of 90
	 * when within AUTO_ROTATE_DELTA. For example, -2 becomes 358, remainder 88 >= 87, so it
	 * becomes 360; 92 becomes 90; 47 is left unchanged.
	 */
	private void autoAdjustRotationIfNeeded(){
		int rotation = (int) mElementView.getRotation();
		while(rotation < 0){
			rotation += 360;
		}
		int remain = rotation % 90;
		boolean needed = false;
		if(remain <= AUTO_ROTATE_DELTA){
			rotation -= remain;
			needed = true;
		}else if(remain >= 90 - AUTO_ROTATE_DELTA){
			rotation += 90 - remain;
			needed = true;
		}
		if(needed){
			mElementView.setRotation(rotation);
			setModified(true);
			// postInvalidate requests the redraw, which can also be done from a non-UI thread.
			mElementView.postInvalidate();
		}
	}
	
	/**
	 * Unlike the snapping above, this applies the raw delta; snapping happens only when the rotate
	 * event ends.
	 */
	public void rotate(float delta){
		float rotation = mElementView.getRotation();
		rotation += delta;
		mElementView.setRotation(rotation);
		setModified(true);
	}
	
	/**
	 * Replaces the view's params with FrameLayout params that keep only width and height, so any
	 * earlier gravity or margins are dropped.
	 */
	public void pinTop(int topMargin){
		LayoutParams lp = getElementView().getLayoutParams();
		FrameLayout.LayoutParams newLp = new FrameLayout.LayoutParams(lp.width,lp.height);
		newLp.gravity = Gravity.TOP;
		newLp.topMargin = topMargin;
		getElementView().setLayoutParams(newLp);
	}
	
	public void pinBotom(int bottomMargin){
		LayoutParams lp = getElementView().getLayoutParams();
		FrameLayout.LayoutParams newLp = new FrameLayout.LayoutParams(lp.width,lp.height);
		newLp.gravity = Gravity.BOTTOM;
		newLp.bottomMargin = bottomMargin;
		getElementView().setLayoutParams(newLp);
	}
	
	/**
	 * These methods are final so the stage field is set before onAttachStage runs, and
	 * onDetachStage still receives the stage before it is cleared.
	 */
	public final void attachStage(Stage stage){
		mStage = stage;
		onAttachStage(stage);
	}
	
	public final void detachStage(){
		onDetachStage(mStage);
		mStage = null;
	}
	
	protected void onSelected(){
		
	}
	
	protected void onUnselected(){
		
	}
	
	protected void onAttachStage(Stage stage){
		
	}
	
	protected void onDetachStage(Stage stage){
		
	}
	
	public boolean doScale(float scale, float dy)
	{
		return false;
	}
	
	public Stage getStage(){
		return mStage;
	}
	
	/**
	 * Defaults to 0 on both axes; subclasses override these to choose a start position from the
	 * stage size.
	 */
	public int getPreferredX(int stageWidth){
		return 0;
	}
	
	public int getPreferredY(int stageHeight){
		return 0;
	}
	
	public void onUse(){
		
	}
	
	public void onPreShow(){
		
	}
	
	public void onRemoved(){
		
	}
	
	public int getZOrder(){
		return NORMAL_ZORDER;
	}

	public boolean isModified() {
		return mModified;
	}

	public void setModified(boolean modified) {
		this.mModified = modified;
	}
	
	public boolean isOnTouchEvent() {
		return mOnRotateEvent;
	}

	/**
	 * Passing false marks the end of a rotate gesture and snaps the angle.
	 */
	public void setOnRotateEvent(boolean onRotateEvent) {
		this.mOnRotateEvent = onRotateEvent;
		if(!onRotateEvent){
			autoAdjustRotationIfNeeded();
		}
	}
	
	public boolean isDiyEnabled() {
		return mDiyEnabled;
	}

	public void setDiyEnabled(boolean diyEnabled) {
		this.mDiyEnabled = diyEnabled;
	}

	public void startEditionFlow(){
		
	}
	
	public void finishEditionFlow(){
		
	}
	
	public void onDestroy(){
		
	}
	
	public void startSimpleDiy(){
		
	}
	
	public void finishSimpleDiy(){
		
	}

	/**
	 * A null or non-ElementModel input skips copying, but the modified flag is still cleared.
	 */
	protected void baseRestore(Model model){
		if(model != null && model instanceof ElementModel){
			ElementModel elementModel = (ElementModel) model;
			setDiyEnabled(elementModel.isDiyEnabled());
			setElementId(elementModel.getElementId());
		}
		setModified(false);
	}
	
	public void restore(Model model,BitmapLoader loader, Stage stage){
		
	}
	
	/**
	 * Returns null by default; subclasses build their own model and pass it to baseSave.
	 */
	public Model save(BitmapSaveBatch batch, Set<Integer> resourceIds){
		return null;
	}
	
	/**
	 * Only the element id is written here.
	 */
	protected void baseSave(Model model){
		if(model != null && model instanceof ElementModel){
			ElementModel elementModel = (ElementModel) model;
			elementModel.setElementId(getElementId());
		}
	}
	
	public void screenOn(){
		
	}
	
	public void onStateChanged(int newState){
		
	}
	
	public void restrictInBounds(Rect rect){
		
	}
	
	public int getElementId() {
		return mElementId;
	}

	public void setElementId(int elementId) {
		this.mElementId = elementId;
	}
	
	/**
	 * Returns the id that the enable, disable and query methods below take.
	 */
	public int addConfigButton(int iconRes,int gravity,Runnable clickTask){
		return mElementView.addConfigButton(iconRes, gravity, clickTask);
	}
	
	public void enableConfigButton(int configButton){
		mElementView.enableConfigButton(configButton);
	}
	
	public void disableConfigButton(int configButton){
		mElementView.disableConfigButton(configButton);
	}
	
	public boolean isConfigButtonEnabled(int configButton){
		return mElementView.isConfigButtonEnabled(configButton);
	}

	public void warmup(ElementModel model, Map<String, Bitmap> bitmaps){
		
	}
	
	/**
	 * The handler is only stored and returned here.
	 */
	public ElementViewContainer.TouchEventHandler getTouchEventHandler() {
		return mHandler;
	}

	public void setTouchEventHandler(ElementViewContainer.TouchEventHandler mHandler) {
		this.mHandler = mHandler;
	}
	
	public boolean isOperating() {
		return mIsOperating;
	}

	public void setIsOperating(boolean isOperating) {
		this.mIsOperating = isOperating;
	}
}
