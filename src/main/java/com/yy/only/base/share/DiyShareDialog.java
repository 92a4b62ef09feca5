/*
 * Builds and drives the share dialog for a DIY theme, which swaps between four panels of one
 * inflated layout: main share buttons, upload form, upload progress and upload complete. Small
 * listener classes in this package keep a reference back to the dialog and call its
 * package-private methods and fields. DiyShowListener picks the first panel on each show, and
 * DiyDismissListener cleans up on close. An upload flows from upload() to ThemeUploadTask (zip in
 * the background, then start the request), and then to UploadProgressListener and
 * ThemeUploadCallback, which update the progress and complete panels.
 */
package com.yy.only.base.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.mobile.netroid.Request;
import com.yy.only.base.R;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.report.ThemeEventTracker;
import com.yy.only.base.utils.LocaleUtil;
import com.yy.only.base.utils.ScreenUtils;

public class DiyShareDialog extends ShareDialog {

    /**
     * Read by DiyShowListener on each show, where true opens straight to the upload form; only
     * requestUpload sets it, and nothing in these files sets it back to false.
     */
    boolean uploadRequested = false;
    /**
     * Set by ThemeUploadTask when the request starts; cleared by ThemeUploadCallback.onFinish, and
     * by the dismiss listener after it calls f() on it.
     */
    Request<?> pendingRequest;

    View mainLayout;
    View uploadLayout;
    View progressLayout;
    View completeLayout;
    TextView completeTitle;

    EditText titleEdit;
    EditText authorEdit;
    EditText contactQqEdit;
    /**
     * Bound to the looper of the thread that constructs the dialog; progress updates are posted
     * through it so the TextView changes on that thread.
     */
    Handler handler = new Handler();
    /**
     * Highest percentage shown in the current upload; showUploadProgress resets it to 0 and only
     * ProgressUpdateRunnable raises it.
     */
    int progressPercent = 0;

    public DiyShareDialog(Context context, String themeId, boolean hideUploadButton) {
        this.context = context;
        this.themeId = themeId;
        // The show and dismiss listeners registered on this Dialog read view fields assigned later
        // in this constructor; that is fine because they only run once the dialog is shown or
        // dismissed.
        dialog = new Dialog(this.context, R.style.appDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DiyDismissListener(this));

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.diy_share_dialog, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        View uploadBtn = view.findViewById(R.id.sp_upload_btn);
        if (hideUploadButton) {
            uploadBtn.setVisibility(View.GONE);
        }

        dialog.setContentView(view);
        // Window width is ScreenUtils.getScreenWidth() minus 50, so a width of 1080 gives 1030;
        // the height wraps the content.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - 50, ViewGroup.LayoutParams.WRAP_CONTENT);

        mainLayout = view.findViewById(R.id.main_layout);
        uploadLayout = view.findViewById(R.id.upload_layout);
        progressLayout = view.findViewById(R.id.upload_progressing_layout);
        completeLayout = view.findViewById(R.id.upload_complete_layout);
        // completeTitle and titleEdit share the id R.id.title, so each lookup is scoped to its own
        // panel to get the right view.
        completeTitle = (TextView) completeLayout.findViewById(R.id.title);

        authorEdit = (EditText) uploadLayout.findViewById(R.id.author);
        contactQqEdit = (EditText) uploadLayout.findViewById(R.id.contact_qq);
        titleEdit = (EditText) uploadLayout.findViewById(R.id.title);

        mainLayout.findViewById(R.id.sp_snapshot_btn).setOnClickListener(new SnapshotClickListener(this));
        mainLayout.findViewById(R.id.sp_upload_btn).setOnClickListener(new ShowUploadListener(this));
        view.findViewById(R.id.sp_send_theme_btn).setOnClickListener(new SendThemeClickListener(this));

        // Called for both panels so the main panel and the complete panel each get their own bound
        // share buttons.
        bindShareButtons(mainLayout);
        bindShareButtons(completeLayout);

        view.findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));

        int highlightColor = this.context.getResources().getColor(R.color.highlight);
        int normalColor = Color.rgb(0xCD, 0xD1, 0xD4);
        authorEdit.setBackgroundDrawable(new UnderlineDrawable(highlightColor, normalColor));
        contactQqEdit.setBackgroundDrawable(new UnderlineDrawable(highlightColor, normalColor));
        titleEdit.setBackgroundDrawable(new UnderlineDrawable(highlightColor, normalColor));

        dialog.setOnShowListener(new DiyShowListener(this));

        // A config switch, read once here, decides the phone-case button's visibility; its click
        // listener is attached either way.
        boolean showPhoneCase = ConfigManager.getInstance().isPhoneCaseShareDialogSwitch();
        View phoneCaseBtn = view.findViewById(R.id.sp_phone_case);
        phoneCaseBtn.setVisibility(showPhoneCase ? View.VISIBLE : View.GONE);
        phoneCaseBtn.setOnClickListener(new PhoneCaseClickListener(this));
    }

    //must invoke before showing
    public void requestUpload() {
        uploadRequested = true;
    }

    /**
     * Binds the six share buttons inside the given panel, and shows that panel's Chinese or
     * English share row according to LocaleUtil.isChineseChannel(). The panel must contain all
     * eight of these ids.
     */
    private void bindShareButtons(View view) {
        view.findViewById(R.id.sp_wechat_timeline_btn).setOnClickListener(new TimelineClickListener(this));
        view.findViewById(R.id.sp_wechat_btn).setOnClickListener(new WeChatClickListener(this));
        view.findViewById(R.id.sp_qzone_btn).setOnClickListener(new QzoneClickListener(this));
        view.findViewById(R.id.sp_wechat2_btn).setOnClickListener(new WeChat2ClickListener(this));
        view.findViewById(R.id.sp_facebook_btn).setOnClickListener(new FacebookClickListener(this));
        view.findViewById(R.id.sp_twitter_btn).setOnClickListener(new TwitterClickListener(this));

        if (!LocaleUtil.isChineseChannel()) {
            view.findViewById(R.id.share_layout_zh).setVisibility(View.GONE);
            view.findViewById(R.id.share_layout_en).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.share_layout_zh).setVisibility(View.VISIBLE);
            view.findViewById(R.id.share_layout_en).setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the progress panel before reading the fields, which resets the percent and hides
     * the keyboard. The text is read on every call, so a retry from the error view sends the
     * current field values and packs the theme again.
     */
    final void upload() {
        showUploadProgress();
        String author = authorEdit.getText().toString();
        String contactQq = contactQqEdit.getText().toString();
        String title = titleEdit.getText().toString();
        ThemeEventTracker.getInstance().trackThemeShare(context, themeId, context.getString(R.string.share_upload));
        new ThemeUploadTask(this, author, title, contactQq).execute((Void[]) null);
    }

    /**
     * Puts the cursor and soft keyboard on the author field. Each call attaches a new
     * UploadClickListener to the upload button, replacing the previous one.
     */
    final void showUploadForm() {
        uploadLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        completeLayout.setVisibility(View.GONE);
        authorEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(authorEdit, 0);
        ((TextView) uploadLayout.findViewById(R.id.upload)).setOnClickListener(new UploadClickListener(this));
    }

    /**
     * Resets the display to 0% and hides the action container, which ThemeUploadCallback.onError
     * reveals on failure. The keyboard is hidden through the upload panel's window token, since
     * the form held the input.
     */
    private void showUploadProgress() {
        mainLayout.setVisibility(View.GONE);
        uploadLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        completeLayout.setVisibility(View.GONE);

        ((TextView) progressLayout.findViewById(R.id.sp_title)).setText(R.string.uploading_theme);
        TextView progress = ((TextView) progressLayout.findViewById(R.id.progress));
        progress.setVisibility(View.VISIBLE);
        progressPercent = 0;
        progress.setText("0%");
        progressLayout.findViewById(R.id.action_container).setVisibility(View.INVISIBLE);
        InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(uploadLayout.getWindowToken(), 0);
    }

    /**
     * Called by ThemeUploadCallback on success; it replaces the title that DiyShowListener set
     * with the upload-complete text.
     */
    final void showUploadComplete() {
        mainLayout.setVisibility(View.GONE);
        uploadLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        completeLayout.setVisibility(View.VISIBLE);
        completeTitle.setText(R.string.diy_upload_theme_complete_title_to_friend);
    }

    /**
     * Background for the form fields that draws only a bottom line: 2 pixels of the focused colour
     * while focused, otherwise 1 pixel of the normal colour. Because isStateful returns true, the
     * view passes its state changes to onStateChange.
     */
    static class UnderlineDrawable extends Drawable {

        private static final int[] FOCUSED_STATE = {android.R.attr.state_focused};
        boolean focused = false;
        int focusedColor;
        int normalColor;
        Paint paint = new Paint();

        public UnderlineDrawable(int focusedColor, int normalColor) {
            this.focusedColor = focusedColor;
            this.normalColor = normalColor;
        }

        /**
         * Returns true only when focus actually changes, which makes the view redraw; any other
         * state change returns false.
         */
        @Override
        public boolean onStateChange(int[] states) {
            boolean isFocused = StateSet.stateSetMatches(FOCUSED_STATE, states);
            if (focused != isFocused) {
                focused = isFocused;
                return true;
            }
            return false;
        }

        @Override
        public void draw(Canvas canvas) {
            // For example, a bounds bottom of 100 gives a full-width line from y 98 to 100 when
            // focused, and from 99 to 100 when not.
            Rect bounds = getBounds();
            Rect rect = new Rect();
            rect.bottom = bounds.bottom;
            rect.left = bounds.left;
            rect.right = bounds.right;
            if (focused) {
                rect.top = rect.bottom - 2;
                paint.setColor(focusedColor);
            } else {
                rect.top = rect.bottom - 1;
                paint.setColor(normalColor);
            }
            canvas.drawRect(rect, paint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }

        @Override
        public boolean isStateful() {
            return true;
        }
    }

}
