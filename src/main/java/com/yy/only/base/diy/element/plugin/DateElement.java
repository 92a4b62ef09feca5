/*
 * Shows a clock on the stage, with the current time as HH:mm in one text view and the date in
 * another. Color, typeface and scale apply to both views together and are saved to and restored
 * from DateElementModel. Scale sets the text sizes from bases of 30dp and 60dp. While the element
 * is attached to a stage, a ten-second timer keeps the text current until onDetachStage
 * unsubscribes it.
 */
package com.yy.only.base.diy.element.plugin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.ElementModelBinder;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.TypefaceManager;
import com.yy.only.diy.model.DateElementModel;
import com.yy.only.diy.model.Model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DateElement extends BaseDiyElement {

    TextView mDateText;
    TextView mTimeText;
    /**
     * Set on attach; it holds the refresh timer so that detach can stop it.
     */
    Subscription mSubscription;

    int mColor = Color.WHITE;
    int mTypefaceId = 0;
    /**
     * Multiplier on the base text sizes, kept between 0.1 and 3 by setScale.
     */
    float mScale = 1f;

    public DateElement(Context context) {
        super(context, 129);
        // The content view must exist before setScale runs, because setScale sizes mDateText and
        // mTimeText.
        setContentView(generateContentView());
        setScale(mScale);
        setSelectable(true);
        setRemovable(true);
        setHorizontalTranslatable(true);
        setVerticalTranslatable(true);
        setRotatable(true);
        setScalable(true);
    }

    @Override
    public Model save(BitmapSaveBatch saveBatch, Set<Integer> typefaceIds) {
        DateElementModel model = new DateElementModel();
        ElementModelBinder.saveModel(getElementView(), model, getStage().getWidth(),
                getStage().getHeight());
        model.setColor(mColor);
        model.setTypefaceId(mTypefaceId);
        model.setScale(mScale);
        typefaceIds.add(mTypefaceId);
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model model, BitmapLoader loader, Stage stage) {
        DateElementModel dateElementModel = (DateElementModel) model;
        ElementModelBinder.applyModel(getElementView(), dateElementModel, stage.getWidth(),
                stage.getHeight());

        setColor(dateElementModel.getColor());
        int typefaceId = dateElementModel.getTypefaceId();
        typefaceId = TypefaceManager.getInstance(getContext()).isAvailable(typefaceId) ? typefaceId
                : 0;
        setTypefaceId(typefaceId);
        float scale = dateElementModel.getScale();
        // A stored scale of 0 is read as 1. A value outside 0.1 to 3 is refused by setScale, which
        // leaves the current scale in place.
        setScale(scale == 0 ? 1f : scale);
        baseRestore(model);
    }

    private boolean setScale(float scale) {
        // Out-of-range values leave mScale and the text sizes untouched and return false. For
        // example, 2.5 times a gesture factor of 1.4 gives 3.5, which is refused.
        if (scale < 0.1f || scale > 3f) {
            return false;
        }
        mScale = scale;
        // At scale 1.5 the date text is 45dp and the time text 90dp, converted to pixels.
        mDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(30.0F) * mScale);
        mTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(60.0F) * mScale);

        return true;
    }

    public void setColor(int color) {
        // A color of 0 is shown as white, so 0 never reaches the views.
        mColor = color == 0 ? Color.WHITE : color;
        mDateText.setTextColor(mColor);
        mTimeText.setTextColor(mColor);
        setModified(true);
    }

    public int getColor() {
        return mColor;
    }

    public void setTypefaceId(int typefaceId) {
        mTypefaceId = typefaceId;
        Typeface typeface = TypefaceManager.getInstance(getContext()).getTypeface(mTypefaceId);

        mTimeText.setTypeface(typeface);
        mDateText.setTypeface(typeface);
        setModified(true);
    }

    public int getTypefaceId() {
        return mTypefaceId;
    }

    private View generateContentView() {
        LinearLayout dateLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.date_plugin_content_layout, null);
        mDateText = (TextView) dateLayout.findViewById(R.id.date);
        mTimeText = (TextView) dateLayout.findViewById(R.id.time);
        return dateLayout;
    }

    @Override
    public boolean doScale(float preScale, float scale) {
        // The new scale is the current scale times preScale, and the result tells the caller
        // whether the step was accepted.
        return setScale(mScale * preScale);
    }

    final void update() {
        Date date = new Date();
        // Formats are built on each call with the default locale. The time is 24-hour, and the
        // date pads the month to two digits but not the day.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String dateString = formatter.format(date);
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy.MM.d", Locale.getDefault());
        String dateString2 = formatter2.format(date);

        mTimeText.setText(dateString);
        mDateText.setText(dateString2);
    }

    @Override
    public void onAttachStage(Stage stage) {
        // Filling the text at once means it doesn't wait ten seconds for the first tick.
        update();
        // Refresh the shown time every ten seconds on the main thread
        mSubscription = Observable.interval(10L, TimeUnit.SECONDS).onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        update();
                    }
                });
    }

    @Override
    public void onDetachStage(Stage stage) {
        // The check covers a detach with no subscription yet, or with one already stopped.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
