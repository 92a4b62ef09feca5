/*
 * Draws a 3x3 grid of image cells and turns a touch drag across them into a password string of
 * cell indices; in simple-touch mode it instead reports which single cell was tapped. applyModels,
 * setImage and setMaskPath load one scaled bitmap shared by all nine cells, either tinted when it
 * is monochrome or clipped by a parsed mask path, and exportModels writes the same settings back
 * out. onMeasure calls layoutCells to place the cells, and both drawing and hit-testing read those
 * positions. In pattern mode onTouchEvent adds cells to selectedCells through addCell. On release
 * it either marks an error and schedules a clear, or disables touch and passes the password to
 * PasswordListener; clearSelection turns touch back on.
 */
package com.yy.only.base.diy.element.lock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.BitmapCache;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.DebugLog;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.utils.SvgPathParser;
import com.yy.only.diy.model.PatternLockItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PatternLockView extends View {

    private static Bitmap sharedBitmap;

    /**
     * idx must be in 0..8, or the array access throws.
     */
    public Bitmap getCellBitmap(int idx) {
        if (cells != null && cells[idx] != null) {
            return cells[idx].image;
        }
        return null;
    }

    /**
     * Hit and draw radius for a cell. Both the full and the half radius are reduced by 12.5 px
     * plus the border width, then blended by `scale`. Example: cellRadius 40, halfRadius 20,
     * border 0 and scale 0.8 give 27.5 and 7.5, so 7.5 + 20 × 0.8 = 23.5. Because findCellAt uses
     * the same value, changing scale changes both the drawn size and the touch area.
     */
    private float getHitRadius() {
        float outer = cellRadius - 7.5f - 5f - getResources().getDimensionPixelSize(
                R.dimen.selected_lock_item_border_width);
        float inner = halfRadius - 7.5f - 5f - getResources().getDimensionPixelSize(
                R.dimen.selected_lock_item_border_width);
        return inner + (outer - inner) * scale;
    }

    /**
     * Per-cell data. `state` is 0 when idle, 1 when selected and 2 when in error (drawn red).
     * `index` is the row-major grid position 0..8 that layoutCells assigns.
     */
    static class PatternCell {

        int index = 0;
        float x, y;
        int state = 0;

        Bitmap image;

        /**
         * When mono is true, drawCells tints the image with shaderColor; otherwise the image is
         * drawn untinted.
         */
        boolean mono = false;
        int shaderColor = 0;
        Bitmap shaderImage;

        String maskPathString;
        Path maskPath;
        RectF bounds;
        boolean masked;

        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Always nine cells. The image and mask settings are shared, so the cells differ only in
     * position, index and state.
     */
    private PatternCell[] cells = new PatternCell[9];

    /**
     * Blend factor for getHitRadius: 0 gives the half-radius size and 1 gives the full-radius
     * size.
     */
    private float scale = 0.8f;

    /**
     * cells[0] stands for all cells, since every setter writes the same values to each of them.
     */
    public boolean isMasked() {
        return cells[0].masked;
    }

    public String getMaskPathString2() {
        return cells[0].maskPathString;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    /**
     * Reads the shared image, mask and tint settings from models[0] alone. Per-cell state comes
     * from each model, but only in the unmasked branch, and that branch needs at least cellCount
     * models. The bitmap is taken from BitmapCache when present, otherwise decoded through the
     * loader, and then capped by scaleBitmap.
     */
    public void applyModels(ArrayList<PatternLockItemModel> models, BitmapLoader loader) {
        if (models == null)
            return;

        BitmapCache cache = BitmapCache.getInstance();
        Bitmap image = cache.get(models.get(0).getResPath());
        if (image == null) {
            image = loader.decodeBitmap(models.get(0).getResPath(), 0f, 0f);
        }
        image = scaleBitmap(image);

        // Bit 0 of the image flag marks a masked (path-clipped) image; exportModels writes the
        // same bit.
        boolean masked = (models.get(0).getImageFlag() & 1) != 0;

        for (int i = 0; i < cellCount; i++) {
            if (cells[i] == null) {
                cells[i] = new PatternCell();
            }
            cells[i].image = image;
            cells[i].masked = masked;
        }
        if (!masked) {
            boolean mono = false;
            int shaderColor = 0;
            Bitmap shaderImage = null;
            // Models at version 1 or later store the mono flag; older ones have it detected from
            // the pixels.
            if (models.get(0).getVersion() >= 1) {
                mono = models.get(0).isMono();
            } else {
                mono = BitmapUtils.isMonochrome(image);
            }
            if (mono) {
                shaderColor = models.get(0).getColorShader();
                shaderImage = BitmapUtils.tintBitmap(image, shaderColor);
            }

            for (int i = 0; i < cellCount; i++) {
                cells[i].image = image;
                cells[i].state = models.get(i).getState();
                cells[i].mono = mono;
                cells[i].shaderColor = shaderColor;
                cells[i].shaderImage = shaderImage;
            }
        } else {
            // All cells share a single parsed Path and bounds object.
            String maskPathString = models.get(0).getMaskPathString();
            RectF bounds = new RectF();
            Path path = SvgPathParser.parse(maskPathString, bounds);
            for (PatternCell cell : cells) {
                cell.mono = false;
                cell.maskPathString = maskPathString;
                cell.maskPath = path;
                cell.bounds = bounds;
            }
        }
        postInvalidate();
    }

    /**
     * Produces one model per cell. Each cell's bitmap is queued in the batch under a random file
     * path chosen for lockType, and masked becomes image flag bit 0 so that applyModels can read
     * it back.
     */
    public PatternLockItemModel[] exportModels(BitmapSaveBatch batch) {
        PatternLockItemModel[] models = new PatternLockItemModel[cellCount];
        for (int i = 0; i < cellCount; i++) {
            models[i] = new PatternLockItemModel();
            models[i].setResPath(batch.addBitmap(cells[i].image,
                    StoragePaths.getRandomShapedImageFile(lockType)));
            models[i].setState(cells[i].state);
            models[i].setMono(cells[i].mono);
            models[i].setColorShader(cells[i].shaderColor);
            models[i].setMaskPathString(cells[i].maskPathString);
            int imageFlag = cells[i].masked ? 1 : 0;
            models[i].setImageFlag(imageFlag);
        }
        return models;
    }

    /**
     * Created in the field initializer, which runs after super(context), so getResources is
     * already usable.
     */
    private Drawable selectedDrawable
            = getResources().getDrawable(R.drawable.image_lock_item_bg_selected);

    /**
     * Written by layoutCells. cellRadius is half the cell edge and halfRadius is half of that.
     */
    private float cellRadius, halfRadius, margin, padding, spacing, verticalSpacing;
    private PatternCell touchedCell;
    private CellSelectListener cellSelectListener;
    private float touchX, touchY;
    /**
     * touchEnabled is turned off once a full password is delivered. drawingPath means the line
     * should trail to (touchX, touchY). simpleTouch selects tap mode instead of pattern mode.
     */
    private boolean touchEnabled, drawingPath, simpleTouch;
    private boolean linesVisible;
    private PasswordListener passwordListener;
    private float dotRadius;
    /**
     * cellCount is fixed at 9. clearDuration is the delay before clearing an error: 50 ms for the
     * first one, and 130 ms after clearPasswordDelayed has run once.
     */
    private int color, cellCount, clearDuration, shaderColor;
    private Paint pathPaint;
    private boolean touchStarted;
    private float shaderWidth;
    private Timer timer;
    private TimerTask clearTask;
    /**
     * Cells in the order the pattern visits them, including the middle cells that addCell inserts.
     */
    private List<PatternCell> selectedCells;
    private boolean drawWhenHidden;
    private int lockType;
    private boolean highlighted;

    /**
     * Starts in simple-touch (tap) mode with lines hidden; onAttachedToWindow sets line visibility
     * from preferences.
     */
    public PatternLockView(Context context, int type) {
        super(context);
        shaderWidth = 1.5f;
        cellCount = 9;
        clearDuration = 50;
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        touchEnabled = true;
        touchStarted = false;
        selectedCells = new ArrayList<PatternCell>();
        timer = new Timer();
        clearTask = null;
        drawingPath = false;
        color = 0xffffffff;
        simpleTouch = true;
        linesVisible = false;
        drawWhenHidden = true;
        lockType = type;
        dotRadius = ScreenUtils.dpToPx(10);
        initCells();
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(4);
        pathPaint.setStrokeJoin(Paint.Join.BEVEL);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * The cells must exist before loadDefaultImage, because setImage and setMaskPath write into
     * every cell.
     */
    private void initCells() {
        for (int i = 0; i < cellCount; i++) {
            cells[i] = new PatternCell();
        }
        loadDefaultImage();
    }

    public void restoreDefaults() {
        loadDefaultImage();
    }

    /**
     * Resets scale, colour and border width. Lock type 64 gets a default picture clipped by a
     * fixed mask path; any other type gets the default pattern image with no mask and no tint.
     */
    private void loadDefaultImage() {
        scale = 0.8f;
        color = 0xffffffff;
        shaderWidth = 1.5f;
        int resId;
        boolean isPicture = lockType == 64;
        resId = isPicture ? R.drawable.pattern_image_default : R.drawable.pattern_lock_default;
        Bitmap image = BitmapFactory.decodeResource(getResources(), resId);
        if (isPicture) {
            String path = "0 0 200 200\n\tR100,100," + 100 + "z";
            setMaskPath(image, path);
        } else {
            setImage(image, false);
        }
    }

    @Override
    public void onDraw(Canvas c) {
        drawContent(c);
    }

    /**
     * Width comes from the parent spec, and the cells are laid out in a square of that width.
     * Height is the gap from the first row to the last row plus one cell diameter. For w = 480: cw
     * = 50, rows sit at y = 50, 166 and 282, so the height is 282 − 50 + 100 = 332.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int edge = getMeasuredWidth();
        layoutCells(edge, edge);
        setMeasuredDimension(edge, (int) (cells[8].y - cells[0].y + cellRadius * 2));
    }

    /**
     * Euclidean distance, with the boundary counted as inside.
     */
    private boolean isInCircle(float x, float y, float r, float cx, float cy) {
        float dx = x - cx;
        float dy = y - cy;
        return Math.sqrt(dx * dx + dy * dy) <= r;
    }

    public void setHighlighted(boolean enabled) {
        if (highlighted != enabled) {
            highlighted = enabled;
            invalidate();
        }
    }

    private void drawHighlight(Canvas canvas, PatternCell cell) {
        if (cell == null) {
            return;
        }
        selectedDrawable.setBounds(
                (int) (cell.x - cellRadius),
                (int) (cell.y - cellRadius),
                (int) (cell.x + cellRadius),
                (int) (cell.y + cellRadius)
        );
        selectedDrawable.draw(canvas);
    }

    private void drawDot(Canvas canvas, PatternCell cell) {
        if (cell == null) {
            return;
        }
        linePaint.setColor(getResources().getColor(R.color.pattern_password_line));
        canvas.drawCircle(cell.x, cell.y, dotRadius, linePaint);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The stored preference means "hide", so visibility is its negation; it defaults to
        // visible.
        linesVisible = !PreferenceHelper.getBoolean2(getContext().getString(
                R.string.hide_unlock_line), false);
    }

    private void drawContent(Canvas c) {
        drawCells(c);
        // Lines are skipped only when the preference hides them and drawWhenHidden is true; with
        // drawWhenHidden false they are always drawn.
        if (!linesVisible && drawWhenHidden) {
            return;
        }
        drawLines(c);
    }

    private void drawCells(Canvas c) {
        for (PatternCell cell : cells) {
            if (highlighted) {
                drawHighlight(c, cell);
            }
            float r = getHitRadius();
            // Cell centres are cut to whole pixels before the hit-radius square is built around
            // them.
            RectF bounds = new RectF((int) cell.x - r, (int) cell.y - r, (int) cell.x + r, (int) cell.y + r);
            if (cell.image != null) {
                if (cell.masked) {
                    // For masked images, the border uses the view colour at alpha 78 and the
                    // view-level shaderColor and shaderWidth, not the per-cell tint.
                    int borderColor = Color.argb(78, Color.red(color),
                            Color.green(color), Color.blue(color));
                    BitmapUtils.drawBitmap(c, cell.image, bounds, 1.0f, shaderColor, cell.maskPath,
                            cell.bounds, shaderWidth, borderColor, false, 255);
                } else {
                    BitmapUtils.drawBitmap(c, cell.image, bounds, 1.0f, cell.mono ? cell.shaderColor : 0, null, null, 0, 0, false, 255);
                }
            }
        }
    }

    private void drawLines(Canvas c) {
        if (selectedCells.size() <= 0)
            return;

        // pre starts at the first cell, so the first pass draws a zero-length segment, which the
        // round cap shows as a point.
        PatternLockView.PatternCell pre = selectedCells.get(0);
        for (PatternLockView.PatternCell n : selectedCells) {
            drawLine(c, pre, n);
            pre = n;
        }

        // The trailing segment goes to the finger through a throwaway cell whose state is 0, so it
        // is drawn in the normal line colour.
        if (drawingPath) {
            PatternCell n = new PatternCell();
            n.x = touchX;
            n.y = touchY;
            drawLine(c, pre, n);
        }

        // Dots are drawn after every segment so they sit on top of the lines.
        for (PatternCell cell : selectedCells) {
            drawDot(c, cell);
        }
    }

    /**
     * Places cells row-major (row i/3, column i%3). For w = 480: margin 58, cw 50, spacing 32, so
     * the columns sit at x = 108, 240 and 372. Vertical spacing is 16% of the cell edge.
     */
    private void layoutCells(int w, int h) {
        margin = Math.round(w * 0.12f);
        padding = Math.round(w * 0.12f);

        int cw = Math.round(w * 0.2083f / 2);
        float radius = cw;

        if (cellRadius != radius) {
            cellRadius = radius;
        }
        halfRadius = cellRadius / 2;
        spacing = Math.round(w * 0.067f);
        int edge = cw * 2;
        verticalSpacing = Math.round(edge * 0.16f);
        float left = Math.round(margin + radius);
        float top = Math.round(0 + radius);
        for (int i = 0; i < 9; i++) {
            int row = i / 3;
            int col = i % 3;
            float x = left + col * (edge + spacing);
            float y = top + row * (edge + verticalSpacing);
            cells[i].setPosition(x, y);
            cells[i].index = i;
        }
    }

    private void drawLine(Canvas c, PatternCell start, PatternCell end) {
        // The segment colour follows the state of its start cell; error state 2 is drawn red.
        if (start.state == 2) {
            pathPaint.setColor(Color.RED);
        } else {
            pathPaint.setColor(getResources().getColor(R.color.pattern_password_line));
        }

        pathPaint.setStrokeWidth(10.0f);
        c.drawLine(start.x, start.y, end.x, end.y, pathPaint);
    }

    /**
     * Returns the first cell, in index order, whose hit circle contains the point, or null.
     */
    private PatternLockView.PatternCell findCellAt(float x, float y) {
        float r = getHitRadius();
        for (PatternCell cell : cells) {
            if (isInCircle(cell.x, cell.y, r, x, y)) {
                return cell;
            }
        }
        return null;
    }

    private PatternLockView.PatternCell findCellAtTouch(float x, float y) {
        float r = getHitRadius();
        for (PatternCell cell : cells) {
            if (isInCircle(cell.x, cell.y, r, x, y)) {
                return cell;
            }
        }
        return null;
    }

    /**
     * Also turns touch back on, which lets the user try again after disableTouch.
     */
    final void clearSelection() {
        for (PatternCell cell : selectedCells) {
            cell.setState(0);
        }
        selectedCells.clear();
        enableTouch();
    }

    /**
     * NONE if the cell is not in the pattern. SELECTED if it is, and OVER if it is selected but is
     * not the last cell once more than two cells are in the pattern. Only NONE cells get added, so
     * no cell is added twice by touch.
     */
    private int getSelectionState(PatternCell cell) {
        int state = NONE;
        if (selectedCells.contains(cell)) {
            state = SELECTED;
            if (selectedCells.size() > 2) {
                PatternCell prev = selectedCells.get(selectedCells.size() - 1);
                if (prev.index != cell.index) {
                    state = OVER;
                }
            }
        }
        return state;
    }

    /**
     * If the new cell is in line with the previous one (same row, same column, or one of the two
     * diagonals) but not next to it, the middle cell is appended first. For example, 0→2 inserts
     * 1, 0→6 inserts 3, 0→8 inserts 4 and 2→6 inserts 4. The dydx checks reject the neighbour
     * distance for each line: 1 for a row, 3 for a column, 2 and 4 for the diagonals.
     */
    private void addCell(PatternCell cell) {
        try {
            if (selectedCells.size() > 0) {
                PatternCell prev = selectedCells.get(selectedCells.size() - 1);
                int dydx = cell.index - prev.index;

                PatternCell insert = null;
                if (cell.index / 3 == prev.index / 3) {
                    if (Math.abs(dydx) != 1) {
                        if (dydx > 0) {
                            insert = cells[cell.index - 1];
                        }
                        if (dydx < 0) {
                            insert = cells[cell.index + 1];
                        }
                    }
                }
                if (cell.index % 3 == prev.index % 3) {
                    if (Math.abs(dydx) != 3) {
                        if (dydx > 0) {
                            insert = cells[cell.index - 3];
                        }
                        if (dydx < 0) {
                            insert = cells[cell.index + 3];
                        }
                    }
                }
                // Equal row+column sums mean the anti-diagonal (2, 4, 6).
                if (cell.index % 3 + cell.index / 3 == prev.index % 3 + prev.index / 3) {
                    if (Math.abs(dydx) != 2) {
                        if (dydx > 0) {
                            insert = cells[cell.index - 2];
                        }
                        if (dydx < 0) {
                            insert = cells[cell.index + 2];
                        }
                    }
                }
                // Equal column−row differences mean the main diagonal (0, 4, 8).
                if (cell.index % 3 - cell.index / 3 == prev.index % 3 - prev.index / 3) {
                    if (Math.abs(dydx) != 4) {
                        if (dydx > 0) {
                            insert = cells[cell.index - 4];
                        }
                        if (dydx < 0) {
                            insert = cells[cell.index + 4];
                        }
                    }
                }

                if (insert != null) {
                    selectedCells.add(insert);
                    DebugLog.info("pattern insert " + insert.index + " between " + prev.index + ", " + cell.index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectedCells.add(cell);
    }

    private static final int NONE = 0, SELECTED = 1, OVER = 2;

    /**
     * Joins the cell indices, for example the pattern 0,1,2,5 gives "0125"; with fewer than four
     * cells it returns "".
     */
    private String getPasswordString() {
        if (selectedCells.size() >= 4) {
            StringBuilder sb = new StringBuilder();
            for (PatternCell cell : selectedCells) {
                sb.append(cell.index);
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Takes raw coordinates and builds a rect from the first to the last cell; the view's
     * on-screen top is added only to the vertical edges.
     */
    public boolean isInGrid(int x, int y) {
        int[] xy = new int[2];
        getLocationOnScreen(xy);
        Rect r = new Rect((int) cells[0].x + (int) margin - (int) cellRadius,
                (int) cells[0].y - (int) cellRadius + xy[1],
                (int) cells[8].x + (int) cellRadius,
                (int) cells[8].y + (int) cellRadius + xy[1]);
        return r.contains(x, y);
    }

    /**
     * Tap mode: DOWN remembers the cell under the finger, and UP reports its index, or -1 if there
     * was none, to cellSelectListener. MOVE is ignored, and every event is consumed.
     */
    private boolean handleSimpleTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL: {
                touchedCell = null;
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                PatternCell tapped = findCellAtTouch(x, y);
                if (touchedCell != tapped) {
                    touchedCell = tapped;
                    postInvalidate();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                int touchedCellIndex = -1;
                if (touchedCell != null) {
                    touchedCellIndex = touchedCell.index;
                    touchedCell = null;
                }
                if (cellSelectListener != null) {
                    cellSelectListener.onCellSelected(touchedCellIndex);
                }
                break;
            }
        }
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        if (simpleTouch) {
            return handleSimpleTouch(event);
        }
        // Reset on every event, so the trailing line shows only when this event sets it again.
        drawingPath = false;
        boolean up = false;
        float x = event.getX();
        float y = event.getY();
        PatternCell cell = null;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Stops parents such as scroll containers from taking over the drag while a
                // pattern is drawn.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (clearTask != null) {
                    clearTask.cancel();
                    clearTask = null;
                    Log.d("task", "touch cancel()");
                }
                // A new touch throws away any pending delayed clear and any leftover pattern.
                clearSelection();
                cell = findCellAt(x, y);
                if (cell != null) {
                    touchStarted = true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                cell = findCellAt(x, y);
                if (touchStarted) {
                    if (cell == null) {
                        drawingPath = true;
                        touchX = x;
                        touchY = y;
                    }
                } else {
                    // A drag that started outside the cells begins tracking once it reaches a
                    // cell.
                    if (cell != null) {
                        touchStarted = true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                getParent().requestDisallowInterceptTouchEvent(false);
                // The cell under the release point is not added, because the `up` branch below
                // skips adding.
                cell = findCellAt(x, y);
                touchStarted = false;
                up = true;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
        }
        if (!up && touchStarted) {
            if (cell != null) {
                int state = getSelectionState(cell);
                if (state == OVER) {
                    drawingPath = true;
                    touchX = x;
                    touchY = y;
                } else if (state == NONE) {
                    cell.setState(1);
                    addCell(cell);
                }
            }
        }
        if (up) {
            // A single cell is dropped silently. Two or three cells are marked as an error,
            // reported as progress and cleared after a delay. Four or more disable touch and
            // deliver the password, and touch stays off until clearPassword or clearSelection
            // runs.
            if (selectedCells.size() == 1) {
                clearSelection();
            } else if (selectedCells.size() < 4 && selectedCells.size() > 0) {
                markError();
                if (passwordListener != null) {
                    passwordListener.onPasswordProgress(selectedCells.size());
                }
                clearPasswordDelayed(clearDuration);
            } else {
                if (passwordListener != null && selectedCells.size() >= 4) {
                    disableTouch();
                    passwordListener.onPasswordComplete(getPasswordString());
                }
            }
        }
        postInvalidate();
        return true;
    }

    private void markError() {
        for (PatternCell cell : selectedCells) {
            cell.setState(2);
        }
    }

    public void enableTouch() {
        touchEnabled = true;
    }

    public void disableTouch() {
        touchEnabled = false;
    }

    public void clearPassword() {
        clearPasswordDelayed(0);
    }

    /**
     * A delay above 1 ms cancels any earlier task and schedules a PatternRefreshTask on the timer
     * thread, so at most one is pending; 0 or 1 clears at once on the calling thread.
     */
    public void clearPasswordDelayed(long delay) {
        if (delay > 1) {
            if (clearTask != null) {
                clearTask.cancel();
                Log.d("task", "clearPassword cancel()");
            }
            clearDuration = 130;
            postInvalidate();
            clearTask = new PatternRefreshTask(this);
            Log.d("task", "clearPassword schedule(" + delay + ")");
            timer.schedule(clearTask, delay);
        } else {
            clearSelection();
            postInvalidate();
        }
    }

    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    /**
     * Switching to pattern mode drops any tapped cell and reports -1 to the listener.
     */
    public void setSimpleTouch(boolean simpleTouch) {
        this.simpleTouch = simpleTouch;
        if (!simpleTouch) {
            cancelSelection();
        }
    }

    public void setDrawWhenHidden(boolean draw) {
        drawWhenHidden = draw;
    }

    /**
     * Caps the longer side at 20.83% of the screen width, the same fraction layoutCells uses for a
     * cell's diameter, and keeps the aspect ratio. With a 1080 px screen the cap is 225, so a
     * 450x300 bitmap becomes 225x150. Smaller bitmaps and null pass through unchanged.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        int maxEdge = Math.round(ScreenUtils.getScreenWidth() * 0.2083f);
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > maxEdge || height > maxEdge) {
                float ratioX = maxEdge / (float) width;
                float ratioY = maxEdge / (float) height;
                bitmap = BitmapUtils.scaleBitmap(bitmap, Math.min(ratioX, ratioY));
            }
        }
        return bitmap;
    }

    /**
     * Turns off mono tinting, because masked drawing ignores the per-cell tint.
     */
    public void setMaskPath(Bitmap image, String maskPathString) {
        image = scaleBitmap(image);
        RectF bounds = new RectF();
        Path path = SvgPathParser.parse(maskPathString, bounds);
        for (PatternCell cell : cells) {
            cell.image = image;
            cell.mono = false;
            cell.masked = true;
            cell.maskPathString = maskPathString;
            cell.shaderColor = 0;
            cell.shaderImage = null;
            cell.maskPath = path;
            cell.bounds = bounds;
        }
        postInvalidate();
    }

    public Bitmap getCellImage() {
        return cells[0].image;
    }

    public void setShaderWidth(float shaderWidth) {
        this.shaderWidth = shaderWidth;
        postInvalidate();
    }

    public float getShaderWidth() {
        return shaderWidth;
    }

    public int getColor2() {
        return color;
    }

    public int getShaderColor() {
        return shaderColor;
    }

    public void setColor(int color) {
        this.color = color;
        postInvalidate();
    }

    public void setShaderColor(int shaderColor) {
        this.shaderColor = shaderColor;
        postInvalidate();
    }

    /**
     * Leaves `bounds` as it is; it is read only while masked is true.
     */
    private void clearMasks() {
        for (PatternCell cell : cells) {
            cell.masked = false;
            cell.maskPathString = "";
            cell.maskPath = null;
        }
    }

    public void setImage(Bitmap image, boolean mono) {
        clearMasks();

        Bitmap bitmap = scaleBitmap(image);
        for (PatternCell c : cells) {
            c.image = bitmap;
            c.mono = mono;
            c.shaderColor = 0;
            c.shaderImage = null;
        }
        postInvalidate();
    }

    /**
     * Does nothing unless the current image is mono. It sets the per-cell tint, which is separate
     * from the view-level shaderColor that masked drawing uses.
     */
    public void applyColorShader(int shaderColor) {
        if (cells[0].mono) {
            Bitmap shaderImage = BitmapUtils.tintBitmap(cells[0].image, shaderColor);
            for (PatternCell cell : cells) {
                cell.shaderColor = shaderColor;
                cell.shaderImage = shaderImage;
            }
            postInvalidate();
        }
    }

    public void cancelSelection() {
        touchedCell = null;
        if (cellSelectListener != null) {
            cellSelectListener.onCellSelected(-1);
        }
        postInvalidate();
    }

    public boolean hasSelection() {
        return selectedCells.size() > 0;
    }

    public boolean isMono2() {
        return cells[0].mono;
    }

    /**
     * onPasswordProgress receives a pattern length of 2 or 3 on a failed attempt;
     * onPasswordComplete receives a string of four or more indices.
     */
    public static interface PasswordListener {

        void onPasswordProgress(int progress);

        void onPasswordComplete(String password);
    }

    /**
     * Receives the tapped cell index 0..8, or -1 when no cell was hit or the selection was
     * cancelled.
     */
    public static interface CellSelectListener {
        void onCellSelected(int index);
    }
}
