/*
 * Builds the theme share dialog and switches it between four panels: the share buttons, the upload
 * form, upload progress and upload complete. The constructor inflates share_dialog, sizes the
 * window and attaches small listener classes that call back into this object. The share buttons
 * are bound on both the main panel and the complete panel, so sharing works before and after an
 * upload. upload reads the form and starts ShareUploadTask, and on dismiss
 * ThemeShareDismissListener calls f() on any pending request and clears the form.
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
import android.view.Gravity;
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
import com.yy.only.base.view.LoadingDialog;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.diy.model.ThemePackageModel;

public class ThemeShareDialog extends ShareDialog {
    View mainLayout;
    View uploadLayout;
    View uploadProgressLayout;
    View uploadCompleteLayout;
    EditText authorEdit;
    EditText contactQqEdit;
    EditText titleEdit;
    /**
     * Reset to 0 each time the progress panel is shown.
     */
    int progress = 0;
    /**
     * The in-flight network request, if any; the dismiss listener calls f() on it and then clears
     * it.
     */
    Request<?> request;
    Handler handler = new Handler();
    private View uploadButton;
    private View sendThemeButton;
    private View closeButton;
    /**
     * Hides ShareDialog's loadingDialog field: showLoading and hideLoading work on this one, while
     * ShareDialog.dismissDialog checks the inherited one.
     */
    private LoadingDialog loadingDialog;

    public ThemeShareDialog(Context context) {
        this.context = context;

        dialog = new Dialog(this.context, R.style.appDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // requestWindowFeature must run before setContentView below, or the platform throws
        // AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new ThemeShareDismissListener(this));

        View contentView = LayoutInflater.from(context).inflate(
                R.layout.share_dialog, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParams);
        dialog.setContentView(contentView);
        // Width is the screen width minus 50 px, for example 1030 px on a 1080 px wide screen; the
        // height wraps the content.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - 50,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mainLayout = contentView.findViewById(R.id.main_layout);
        uploadLayout = contentView.findViewById(R.id.upload_layout);
        uploadProgressLayout = contentView.findViewById(R.id.upload_progressing_layout);
        uploadCompleteLayout = contentView.findViewById(R.id.upload_complete_layout);
        View buttonScreenshot = mainLayout.findViewById(R.id.sp_snapshot_btn);
        buttonScreenshot.setOnClickListener(new ShareScreenshotClickListener(this));
        uploadButton = contentView.findViewById(R.id.sp_upload_btn);
        uploadButton.setOnClickListener(new ShareDialogPrimaryClickListener(this));
        sendThemeButton = contentView.findViewById(R.id.sp_send_theme_btn);
        sendThemeButton.setOnClickListener(new ShareDialogSecondaryClickListener(this));

        // The same listeners go on both panels, so a user can share from the start screen or after
        // an upload completes.
        bindShareButtons(mainLayout);
        bindShareButtons(uploadCompleteLayout);
        ((TextView) uploadCompleteLayout.findViewById(R.id.title)).setText(R.string.diy_upload_theme_complete_title_to_friend);


        closeButton = contentView.findViewById(R.id.close);
        closeButton.setOnClickListener(new ShareDialogTertiaryClickListener(this));

        authorEdit = (EditText) uploadLayout.findViewById(R.id.author);
        contactQqEdit = (EditText) uploadLayout.findViewById(R.id.contact_qq);
        titleEdit = (EditText) uploadLayout.findViewById(R.id.title);

        int focusedColor = this.context.getResources().getColor(R.color.highlight);
        int normalColor = Color.rgb(205, 209, 212);
        authorEdit.setBackgroundDrawable(new UnderlineDrawable(focusedColor, normalColor));
        contactQqEdit.setBackgroundDrawable(new UnderlineDrawable(focusedColor, normalColor));
        titleEdit.setBackgroundDrawable(new UnderlineDrawable(focusedColor, normalColor));

        dialog.setOnShowListener(new ShareDialogOnShowListener(this));

        // The phone-case button's visibility follows a ConfigManager switch, and it gets its click
        // listener even when hidden.
        boolean isShowPhoneShareCaseDialogSwitch = ConfigManager.getInstance()
                .isPhoneCaseShareDialogSwitch();
        View phoneCaseButton = contentView.findViewById(R.id.sp_phone_case);
        phoneCaseButton.setVisibility(isShowPhoneShareCaseDialogSwitch ? View.VISIBLE : View.GONE);
        phoneCaseButton.setOnClickListener(new ShareConfirmClickListener(this));
    }

    /**
     * Expects each layout to hold all six share buttons plus share_layout_zh and share_layout_en;
     * a missing id makes findViewById return null, and the call then throws NullPointerException.
     * Chinese channels show the zh row and all others show the en row.
     */
    private void bindShareButtons(View shareLayout) {
        shareLayout.findViewById(R.id.sp_wechat_timeline_btn).setOnClickListener(
                new ShareWechatClickListener(this));
        shareLayout.findViewById(R.id.sp_wechat_btn).setOnClickListener(
                new ShareTimelineClickListener(this));
        shareLayout.findViewById(R.id.sp_qzone_btn).setOnClickListener(
                new QQShareClickListener(this));
        shareLayout.findViewById(R.id.sp_wechat2_btn).setOnClickListener(
                new WeChatFriendClickListener(this));
        shareLayout.findViewById(R.id.sp_facebook_btn).setOnClickListener(
                new ShareActionClickListener(this));
        shareLayout.findViewById(R.id.sp_twitter_btn).setOnClickListener(
                new ShareOtherActionClickListener(this));
        if (!LocaleUtil.isChineseChannel()) {
            shareLayout.findViewById(R.id.share_layout_zh).setVisibility(View.GONE);
            shareLayout.findViewById(R.id.share_layout_en).setVisibility(View.VISIBLE);
        } else {
            shareLayout.findViewById(R.id.share_layout_zh).setVisibility(View.VISIBLE);
            shareLayout.findViewById(R.id.share_layout_en).setVisibility(View.GONE);
        }
    }

    /**
     * Draws an underline as the background of the upload form fields, thicker and in the highlight
     * color while the field has focus.
     */
    static class UnderlineDrawable extends Drawable {
        private static final int[] FOCUSED_STATE = new int[]{android.R.attr.state_focused};
        int focusedColor;
        int normalColor;
        boolean focused = false;
        Paint paint = new Paint();

        public UnderlineDrawable(int focusedColor, int normalColor) {
            this.focusedColor = focusedColor;
            this.normalColor = normalColor;
        }

        /**
         * Returns true only when focus actually flips, which tells the framework to redraw; a new
         * state with the same focus returns false.
         */
        @Override
        public boolean onStateChange(int[] state) {
            boolean focused = StateSet.stateSetMatches(FOCUSED_STATE, state);
            if (this.focused != focused) {
                this.focused = focused;
                return true;
            }
            return false;
        }

        /**
         * Must return true, or the view never forwards its state changes to onStateChange.
         */
        @Override
        public boolean isStateful() {
            return true;
        }

        /**
         * Fills a strip along the bottom of the bounds. With a bounds bottom of 100, focused gives
         * top 98 (2 px) and unfocused gives top 99 (1 px).
         */
        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            Rect r = new Rect();
            r.bottom = bounds.bottom;
            r.left = bounds.left;
            r.right = bounds.right;
            if (focused) {
                r.top = r.bottom - 2;
                paint.setColor(focusedColor);
            } else {
                r.top = r.bottom - 1;
                paint.setColor(normalColor);
            }
            canvas.drawRect(r, paint);
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter cf) {

        }

        /**
         * Reports no opacity guarantee, since the drawable paints only a strip and leaves the rest
         * transparent.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }

    /**
     * Switches to the progress panel first, which hides the keyboard and resets progress, then
     * reads the form; hidden EditTexts keep their text. The task receives the values in the order
     * author, subject, contact.
     */
    final void upload() {
        showUploadingLayout();
        String author = authorEdit.getText().toString();
        String contact = contactQqEdit.getText().toString();
        String subject = titleEdit.getText().toString();

        ThemeEventTracker.getInstance().trackThemeShare(context, themeId, context.getString(R.string.share_upload));
        new ShareUploadTask(this, author, subject, contact).execute((Void[]) null);
    }

    /**
     * Shows only the upload form, focuses the author field and raises the keyboard for it. Each
     * call sets a fresh ShareDialogClickListener on the form's upload button, replacing the
     * previous one.
     */
    final void showUploadLayout() {
        uploadLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        uploadProgressLayout.setVisibility(View.GONE);
        uploadCompleteLayout.setVisibility(View.GONE);

        authorEdit.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) dialog.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(authorEdit, 0);

        TextView uploadButton = (TextView) uploadLayout.findViewById(R.id.upload);
        uploadButton.setOnClickListener(new ShareDialogClickListener(this));
    }

    /**
     * Shows only the progress panel with its title and 0%, keeps the action row INVISIBLE so it
     * still takes its space, and hides the keyboard using the upload form's window token.
     */
    private void showUploadingLayout() {
        mainLayout.setVisibility(View.GONE);
        uploadLayout.setVisibility(View.GONE);
        uploadProgressLayout.setVisibility(View.VISIBLE);
        uploadCompleteLayout.setVisibility(View.GONE);

        TextView textView = (TextView) uploadProgressLayout.findViewById(R.id.sp_title);
        textView.setText(R.string.uploading_theme);
        TextView progressText = (TextView) uploadProgressLayout.findViewById(R.id.progress);
        progressText.setVisibility(View.VISIBLE);
        progress = 0;
        progressText.setText("0%");
        uploadProgressLayout.findViewById(R.id.action_container).setVisibility(View.INVISIBLE);

        InputMethodManager inputMethodManager = (InputMethodManager) dialog.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                uploadLayout.getWindowToken(), 0);
    }

    /**
     * Calls super first so themeId is set; the title shown is the fixed share_title string, not
     * the theme's own name.
     */
    @Override
    public void setThemePackage(ThemePackageModel model) {
        super.setThemePackage(model);
        TextView themeTitle = (TextView) mainLayout.findViewById(R.id.share_title);
        themeTitle.setText(context.getString(R.string.share_title));
    }

    /**
     * Shows only the complete panel, whose share buttons were bound in the constructor, and hides
     * the keyboard.
     */
    final void showUploadCompleteLayout() {
        mainLayout.setVisibility(View.GONE);
        uploadLayout.setVisibility(View.GONE);
        uploadProgressLayout.setVisibility(View.GONE);
        uploadCompleteLayout.setVisibility(View.VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager) dialog.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                uploadLayout.getWindowToken(), 0);
    }

    /**
     * The loading indicator while a share is being prepared.
     */
    public void showLoading() {
        // Created lazily on first use and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if showLoading was never called.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void hideUploadButton() {
        uploadButton.setVisibility(View.GONE);
    }

    public void showUploadButton() {
        uploadButton.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the button's space in the layout, unlike hideUploadButton, which uses GONE.
     */
    public void setSendThemeButtonVisible(boolean visible) {
        sendThemeButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
