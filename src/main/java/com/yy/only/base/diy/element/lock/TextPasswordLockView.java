/*
 * Builds a lock screen keypad of ten circular keys: nine in a three-by-three grid and a tenth
 * centred below them. Each key is a FrameLayout holding a ShimmerTextView label and a hidden
 * EditText. openEditor shows one key's editor. commitInput copies its first usable character back
 * into the label and reports the index to the OnPasswordListener. The styling setters apply one
 * value to every key, and the background drawable reads stroke color, scale ratio and itemRadius
 * from the outer view each time it draws. itemRadius stays zero until the first onMeasure, so text
 * sizes set before then are zero until layoutItems reapplies them.
 */
package com.yy.only.base.diy.element.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.TypefaceManager;
import com.yy.only.base.view.ShimmerTextView;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class TextPasswordLockView extends ViewGroup {
    /**
     * State sets matched against the drawable state in ItemBackgroundDrawable.onStateChange.
     */
    private static final int[] STATE_SELECTED_SET = {android.R.attr.state_selected};
    private static final int[] STATE_PRESSED_SET = {android.R.attr.state_pressed};

    /**
     * Always ten holders, indexed the same way as the keys in the layout and the listeners.
     */
    ItemHolder items[];
    OnPasswordListener passwordListener;
    /**
     * Label text that commitInput restores when the editor holds no usable character; it is
     * cleared after each commit.
     */
    String pendingText;
    /**
     * Index of the key being edited, or -1 for none; commitInput reads it and then resets it to
     * -1.
     */
    int selectedIndex;
    private int textColor;
    private int strokeColor;
    private float scaleRatio;
    private int typefaceIndex;
    private float textSizeRatio;
    private int imageIndex;
    private Bitmap imageBitmap;
    /**
     * Shrinks the drawn circle inside each key's square so the selected fill does not touch the
     * edges.
     */
    private int selectionPadding;
    private boolean inputEnabled;
    /**
     * Timer started by openEditor; it is kept so a later call can cancel the earlier one.
     */
    private Subscription subscription;
    /**
     * Half the side of each key's square, recomputed from the width in layoutItems; zero before
     * the first measure.
     */
    private int itemRadius;
    /**
     * Added below the last row in the measured height.
     */
    private static final int marginBottom = ScreenUtils.dpToPx(18F);
    /**
     * Added above the first row, both in key centres and in the measured height.
     */
    private static final int marginTop = ScreenUtils.dpToPx(18F);

    /**
     * Each constructor sets the same defaults and then calls initViews, which builds the ten keys
     * and applies the resource defaults through resetState.
     */
    public TextPasswordLockView(Context context) {
        super(context);
        items = new ItemHolder[10];
        textColor = Color.WHITE;
        strokeColor = 0xffffff;
        scaleRatio = 0.9f;
        typefaceIndex = 0;
        textSizeRatio = 0.5f;
        imageIndex = -1;
        imageBitmap = null;
        pendingText = null;
        selectedIndex = -1;
        initViews();
    }

    public TextPasswordLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new ItemHolder[10];
        textColor = Color.WHITE;
        strokeColor = 0xffffff;
        scaleRatio = 0.9f;
        typefaceIndex = 0;
        textSizeRatio = 0.5f;
        imageIndex = -1;
        imageBitmap = null;
        pendingText = null;
        selectedIndex = -1;
        initViews();
    }

    public TextPasswordLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        items = new ItemHolder[10];
        textColor = Color.WHITE;
        strokeColor = 0xffffff;
        scaleRatio = 0.9f;
        typefaceIndex = 0;
        textSizeRatio = 0.5f;
        imageIndex = -1;
        imageBitmap = null;
        pendingText = null;
        selectedIndex = -1;
        initViews();
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    /**
     * Takes screen coordinates. One rectangle runs from the top-left of key 0 to the bottom-right
     * of key 8, covering the whole grid including the gaps. A second rectangle covers key 9. The
     * test uses the square bounds, not the drawn circles.
     */
    public boolean hitTest(int x, int y) {
        int loc1[] = new int[2];
        items[0].container.getLocationOnScreen(loc1);
        int loc2[] = new int[2];
        items[8].container.getLocationOnScreen(loc2);
        Rect rect1 = new Rect(loc1[0], loc1[1], loc2[0] + itemRadius * 2, loc2[1] + itemRadius * 2);
        int loc3[] = new int[2];
        items[9].container.getLocationOnScreen(loc3);
        Rect rect2 = new Rect(loc3[0], loc3[1], loc3[0] + itemRadius * 2, loc3[1] + itemRadius * 2);
        return rect1.contains(x, y) || rect2.contains(x, y);
    }

    /**
     * The whole key set is built once here, so every later setter can assume all ten holders and
     * their views exist.
     */
    private void initViews() {
        selectionPadding = getResources().getDimensionPixelSize(R.dimen.password_lock_item_selection_padding);
        for (int i = 0; i < 10; i++) {
            items[i] = new ItemHolder();
            items[i].container = new FrameLayout(getContext());
            items[i].text = new ShimmerTextView(getContext());
            items[i].editor = (EditText) View.inflate(getContext(), R.layout.text_password_lock_editor, null);
            items[i].container.setBackgroundDrawable(new ItemBackgroundDrawable());
            // Each key gets its own click listener carrying its index, while the editors share
            // listeners that only refer back to this view.
            items[i].container.setOnClickListener(new LockKeyClickListener(this, i));
            items[i].text.setGravity(Gravity.CENTER);
            items[i].text.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
            items[i].text.setPadding(getResources().getDimensionPixelSize(R.dimen.text_element_padding_left), getResources().getDimensionPixelSize(R.dimen.text_element_padding_top), getResources().getDimensionPixelSize(R.dimen.text_element_padding_right), getResources().getDimensionPixelSize(R.dimen.text_element_padding_bottom));
            items[i].container.addView(items[i].text);
            items[i].editor.setGravity(Gravity.CENTER);
            items[i].editor.setTextIsSelectable(true);
            items[i].editor.setBackgroundResource(R.drawable.text_lock_edit_bg);
            items[i].editor.setTextColor(Color.BLACK);
            items[i].editor.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
            items[i].editor.setOnFocusChangeListener(new LockFocusListener(this));
            items[i].editor.setOnClickListener(new ShowInputClickListener(this));
            items[i].container.addView(items[i].editor);
            // Editors stay hidden until openEditor shows one.
            items[i].editor.setVisibility(INVISIBLE);
            addView(items[i].container);
        }

        setOnClickListener(new PasswordClickListener(this));
        // resetState runs before measuring, so its setTextSizeRatio call uses itemRadius 0 and
        // gives size 0 until layoutItems sets a real radius.
        resetState();
        // Text watchers are attached in a second pass, after all editors exist and the defaults
        // are applied.
        for (int j = 0; j < 10; j++) {
            items[j].editor.addTextChangedListener(new PasswordTextWatcher(this, j));
        }

    }

    /**
     * Only the first character of the editor is kept. For example, "ab" makes the label "a" and
     * calls onTextEntered with the index, while an empty editor or a leading space restores
     * pendingText without notifying.
     */
    public void commitInput() {
        // A negative index means no editor is open, so nothing is committed and the state is left
        // untouched.
        if (selectedIndex < 0 || selectedIndex > items.length) {
            return;
        }
        String string = items[selectedIndex].editor.getText().toString();
        boolean hasChar = false;
        if (!TextUtils.isEmpty(string) && string.length() >= 1) {
            hasChar = true;
        }
        // A leading space or non-breaking space counts as no input
        if (hasChar) {
            char c = string.charAt(0);
            if (c == ' ' || c == '\u00A0') {
                hasChar = false;
            }
        }
        if (!hasChar) {
            items[selectedIndex].text.setText(pendingText);
        } else {
            items[selectedIndex].text.setText(String.valueOf(string.charAt(0)));
            if (passwordListener != null) {
                passwordListener.onTextEntered(selectedIndex);
            }
        }
        selectedIndex = -1;
        pendingText = null;
    }

    /**
     * Restores the labels from the text_password_initial_text array and every style value to the
     * same defaults the constructors set.
     */
    public void resetState() {
        setTexts(getResources().getStringArray(R.array.text_password_initial_text));
        setTextColor(Color.WHITE);
        setTypefaceIndex(0);
        setScaleRatio(0.9F);
        setTextSizeRatio(0.5F);
        clearImage();
        setStrokeColor(0xffffff);
    }

    public void setOnPasswordListener(OnPasswordListener onPasswordListener) {
        passwordListener = onPasswordListener;
    }

    /**
     * Sets the selected state only on this key; other keys keep theirs until clearSelection or
     * hideInput.
     */
    public void selectItem(int i) {
        items[i].container.setSelected(true);
    }

    public void clearSelection() {
        ItemHolder holders[] = items;
        int count = holders.length;
        for (int j = 0; j < count; j++) {
            ItemHolder holder = holders[j];
            holder.container.setSelected(false);
        }

    }

    /**
     * Returns every key to label mode and dismisses the soft keyboard for this view's window.
     */
    public void hideInput() {
        ItemHolder holders[] = items;
        int count = holders.length;
        for (int j = 0; j < count; j++) {
            ItemHolder holder = holders[j];
            holder.editor.setVisibility(INVISIBLE);
            holder.text.setVisibility(VISIBLE);
            holder.container.setSelected(false);
        }

        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void openEditor(int i) {
        openEditor(i, null);
    }

    /**
     * Hides the other editors and fills this key's editor from its label with all text selected.
     * Focus then goes to it so typing replaces the current character.
     */
    public void openEditor(int i, final OnEditReadyListener listener) {
        for (int j = 0; j < items.length; j++) {
            if (j != i) {
                items[j].editor.setVisibility(INVISIBLE);
            }
        }

        selectItem(i);
        items[i].editor.setText(items[i].text.getText());
        items[i].editor.setVisibility(VISIBLE);
        items[i].editor.setSelection(0, items[i].editor.getText().toString().length());
        items[i].editor.requestFocus();
        if (listener != null) {
            // Cancels a running timer so only one subscriber is ever notifying a listener.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            // Notify the listener 50 ms later on the main thread
            subscription = rx.Observable.interval(50L, TimeUnit.MILLISECONDS, Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new KeyboardHeightSubscriber(this, listener));
        }
    }

    /**
     * Reads the current label of each key, which is what commitInput writes to, not the editor
     * contents.
     */
    public String[] getTexts() {
        String texts[] = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            texts[i] = items[i].text.getText().toString();
        }

        return texts;
    }

    /**
     * Copies at most ten strings and blanks the rest; for example, four strings fill keys 0 to 3
     * and clear keys 4 to 9.
     */
    public void setTexts(String texts[]) {
        int count = Math.min(10, texts.length);
        int j;
        for (j = 0; j < count; j++) {
            items[j].text.setText(texts[j]);
        }

        while (j < 10) {
            items[j].text.setText(null);
            j++;
        }
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
        ItemHolder holders[] = items;
        int count = holders.length;
        for (int k = 0; k < count; k++) {
            ItemHolder holder = holders[k];
            holder.text.setTextColor(color);
        }

    }

    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * Only invalidates the keys, because ItemBackgroundDrawable reads strokeColor when it draws.
     */
    public void setStrokeColor(int color) {
        strokeColor = color;
        ItemHolder holders[] = items;
        int count = holders.length;
        for (int k = 0; k < count; k++) {
            ItemHolder holder = holders[k];
            holder.container.invalidate();
        }

    }

    public int getTypefaceIndex() {
        return typefaceIndex;
    }

    /**
     * The same typeface goes to labels and editors so the edited character looks the same as the
     * committed one.
     */
    public void setTypefaceIndex(int index) {
        typefaceIndex = index;
        Typeface typeface = TypefaceManager.getInstance(getContext()).getTypeface(index);
        ItemHolder holders[] = items;
        int count = holders.length;
        for (int k = 0; k < count; k++) {
            ItemHolder holder = holders[k];
            holder.text.setTypeface(typeface);
            holder.editor.setTypeface(typeface);
        }

    }

    public float getScaleRatio() {
        return scaleRatio;
    }

    /**
     * Like the stroke color, the scale is read at draw time, so a redraw is enough.
     */
    public void setScaleRatio(float ratio) {
        scaleRatio = ratio;
        ItemHolder holders[] = items;
        int count = holders.length;
        for (int j = 0; j < count; j++) {
            ItemHolder holder = holders[j];
            holder.container.invalidate();
        }

    }

    public float getTextSizeRatio() {
        return textSizeRatio;
    }

    /**
     * Size in pixels is the key diameter times the ratio times 0.6. With itemRadius 112 and ratio
     * 0.5 that gives 224 * 0.5 * 0.6 = 67.2 px.
     */
    public void setTextSizeRatio(float ratio) {
        textSizeRatio = ratio;
        float textSize = (float) itemRadius * 2.0F * textSizeRatio * 0.6F;
        ItemHolder holders[] = items;
        int count = holders.length;
        for (int j = 0; j < count; j++) {
            ItemHolder holder = holders[j];
            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            holder.editor.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

    }

    public int getImageIndex() {
        return imageIndex;
    }

    public Bitmap getBitmap() {
        return imageBitmap;
    }

    /**
     * The index and bitmap are stored even when the bitmap is null, but a null bitmap leaves any
     * shimmer already on the labels in place; clearImage removes it.
     */
    public void setImage(Bitmap bitmap, int index) {
        imageIndex = index;
        imageBitmap = bitmap;
        if (imageBitmap != null) {
            ItemHolder holders[] = items;
            int count = holders.length;
            for (int k = 0; k < count; k++) {
                ItemHolder holder = holders[k];
                holder.text.setShimmer(imageBitmap, index);
            }

        }
    }

    public void clearImage() {
        imageIndex = -1;
        imageBitmap = null;
        ItemHolder holders[] = items;
        int count = holders.length;
        for (int j = 0; j < count; j++) {
            ItemHolder holder = holders[j];
            holder.text.clearShimmer();
        }

    }

    // Places keys 0-8 in a 3x3 grid and the tenth key under the middle column
    private void layoutItems(int width) {
        // Example for width 1080: margin 129, radius (1080 * 0.2083) / 2 = 112, horizontal gap 72,
        // vertical gap 35. Column centres fall at x 241, 537 and 833.
        int itemMargin = (int) ((float) width * 0.12F);
        int radius = (int) (((float) width * 0.2083F) / 2.0F);
        // Text size depends on itemRadius, so it is reapplied only when the radius actually
        // changes.
        if (itemRadius != radius) {
            itemRadius = radius;
            setTextSizeRatio(textSizeRatio);
        }
        int horizontalGap = (int) ((float) width * 0.067F);
        int verticalGap = (int) (2 * itemRadius * 0.16F);
        int startX = itemMargin + radius;
        int startY = marginTop + radius;
        // The loop also positions key 9, as row 3 column 0, but that position is replaced just
        // below.
        for (int k = 0; k < 10; k++) {
            int row = k / 3;
            int column = k % 3;
            items[k].x = (startX + column * (2 * radius + horizontalGap));
            items[k].y = (startY + row * (2 * radius + verticalGap));
        }

        startY += (2 * radius + verticalGap) * 3;
        // Key 9 takes the middle column's x (537 for width 1080) and the row below the grid.
        items[9].x = (startX + 2 * radius + horizontalGap);
        items[9].y = startY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
        layoutItems(width);
        // 0x40000000 is MeasureSpec.EXACTLY, so each key container is forced to a square of side 2
        // * itemRadius.
        int itemSpec = android.view.View.MeasureSpec.makeMeasureSpec(2 * itemRadius, 0x40000000);
        ItemHolder holders[] = items;
        int count = holders.length;
        for (int j = 0; j < count; j++) {
            ItemHolder holder = holders[j];
            holder.container.measure(itemSpec, itemSpec);
        }

        int verticalGap = (int) (2 * itemRadius * 0.16F);
        // The height ignores heightMeasureSpec. It is four rows of keys plus three vertical gaps
        // plus both margins; for width 1080 that is 896 + 105 + marginTop + marginBottom.
        setMeasuredDimension(width, 4 * (2 * itemRadius) + 3 * verticalGap + marginTop + marginBottom);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ItemHolder holders[] = items;
        int count = holders.length;
        for (int j = 0; j < count; j++) {
            ItemHolder holder = holders[j];
            // Containers are centred on the x and y that layoutItems stored, each spanning
            // itemRadius on every side.
            holder.container.layout(holder.x - itemRadius, holder.y - itemRadius, holder.x + itemRadius, holder.y + itemRadius);
        }

    }

    class ItemHolder {

        FrameLayout container;
        ShimmerTextView text;
        EditText editor;
        /**
         * Centre of the key in this view's coordinates, written by layoutItems and read by
         * onLayout.
         */
        int x;
        int y;

        ItemHolder() {
        }
    }

    /**
     * In the shown code only onTextEntered is called, by commitInput, with the index of the key
     * that received a character.
     */
    public interface OnPasswordListener {

        void onDigitSelected(int i);

        void onPasswordCleared();

        void onTextEntered(int i);
    }

    public interface OnEditReadyListener {

        void onEditReady(int i);
    }


    /**
     * Draws each key as a faint outlined circle plus a white fill whose opacity follows the view
     * state. It must be stateful so the container passes its selected and pressed states here.
     */
    class ItemBackgroundDrawable extends Drawable {

        Drawable selectorDrawable;
        Paint paint;
        boolean pressed;
        boolean selected;

        @Override
        public boolean onStateChange(int[] states) {
            boolean selectedMatch = StateSet.stateSetMatches(STATE_SELECTED_SET, states);
            boolean pressedMatch = StateSet.stateSetMatches(STATE_PRESSED_SET, states);
            boolean result = false;
            if (selectedMatch != selected) {
                selected = selectedMatch;
                result = true;
            }
            if (pressedMatch != pressed) {
                pressed = pressedMatch;
                result = true;
            }
            if (result) {
                invalidateSelf();
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onBoundsChange(Rect rect) {
            selectorDrawable.setBounds(rect);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // Both circles share this radius, so scaleRatio and selectionPadding shrink the
            // outline and the fill together.
            int radius = (int) ((float) (itemRadius - selectionPadding) * scaleRatio);
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            // setAlpha replaces the color's alpha byte. That makes the default 0xffffff stroke
            // visible and means any alpha inside strokeColor is ignored.
            paint.setAlpha(78);
            canvas.save();
            canvas.translate(bounds.centerX(), bounds.centerY());
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(0xffffff);
            // Pressed wins over selected: a pressed key uses alpha 78 even while selected, a
            // selected key is fully opaque, and an idle key uses 25.
            if (pressed) {
                paint.setAlpha(78);
            } else if (selected) {
                paint.setAlpha(255);
            } else {
                paint.setAlpha(25);
            }
            canvas.save();
            canvas.translate(bounds.centerX(), bounds.centerY());
            // The fill is two pixels smaller than the outline so the 2 px stroke stays visible
            // around it.
            canvas.drawCircle(0, 0, radius - 2, paint);
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return 0;
        }

        @Override
        public boolean isStateful() {
            return true;
        }

        ItemBackgroundDrawable() {
            selectorDrawable = getResources().getDrawable(R.drawable.password_lock_item_selector);
            // Flag value 3 combines ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG for smooth circle
            // edges.
            paint = new Paint(3);
            pressed = false;
            selected = false;
        }
    }
}
