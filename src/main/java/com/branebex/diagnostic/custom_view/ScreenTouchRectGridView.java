/*
 * Screen touch test view that splits itself into a 10 by 15 grid, fills each cell the finger
 * passes over, draws the grid lines, and reports progress through a RectGridCallback. Down and
 * move events mark cells. Once every cell is marked, which is detected on a down or an up event,
 * the view sets completed, stops marking, and calls onAllCellsTouched once. Any size change
 * rebuilds the grid and clears every mark, unless the callback's isReady returns true.
 */
package com.branebex.diagnostic.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.branebex.diagnostic.R;
import com.branebex.diagnostic.util.DiagnoseUtils;

public class ScreenTouchRectGridView extends View {

    private int numColumns, numRows;
    private int cellWidth, cellHeight;
    /**
     * Indexed as [column][row]; recalculateGrid replaces it with a new array in which every cell
     * is unmarked.
     */
    private boolean[][] touchedCells;
    private RectGridCallback callback;
    private Paint paint = new Paint();
    /**
     * completed becomes true once all cells are marked and is never reset, which ends marking for
     * this view; touchStarted makes onFirstTouch fire at most once.
     */
    boolean touchStarted = false, completed = false;

    boolean allTouched = false;

    public ScreenTouchRectGridView(Context context) {
        super(context);
        initView(context);
    }

    public ScreenTouchRectGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScreenTouchRectGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        int primaryColor = context.getResources().getColor(R.color.colorPrimary);
        paint.setColor(primaryColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        setNumColumns(10);
        setNumRows(15);

        // At construction the view has no size yet, so this call only allocates the array, and the
        // cell sizes stay 0 until onSizeChanged recalculates them.
        recalculateGrid();
    }

    private void recalculateGrid() {
        // Counts below 1 leave the previous grid and cell sizes unchanged.
        if (numColumns < 1 || numRows < 1) {
            return;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // Integer division: a 1080 by 1920 view gives cells of 108 by 128 px, and a width of 1085
        // leaves a 5 px strip at the right edge that belongs to no full cell.
        cellWidth = viewWidth / numColumns;
        cellHeight = viewHeight / numRows;

        touchedCells = new boolean[numColumns][numRows];
        invalidate();
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
    }

    /**
     * Scans the cells column by column and stops at the first unmarked one.
     */
    private boolean allCellsTouched() {
        for (int x = 0; x < numColumns; x++) {
            for (int y = 0; y < numRows; y++) {
                if (!touchedCells[x][y]) {
                    return false;
                }
            }
        }

        return true;
    }

    public int getNumColumns() {
        return numColumns;
    }

    public int getNumRows() {
        return numRows;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        // With zero columns or rows, only the white background is drawn.
        if (numColumns == 0 || numRows == 0) {
            return;
        }

        int width = getWidth();
        int height = getHeight();

        // Draw each touched cell
        for (int column = 0; column < numColumns; column++) {
            for (int row = 0; row < numRows; row++) {
                if (touchedCells[column][row]) {
                    canvas.drawRect(column * cellWidth, row * cellHeight,
                            (column + 1) * cellWidth, (row + 1) * cellHeight,
                            paint);
                }
            }
        }

        // Draw vertical lines
        for (int xAxisCount = 1; xAxisCount < numColumns; xAxisCount++) {
            canvas.drawLine(xAxisCount * cellWidth, 0,
                    xAxisCount * cellWidth, height,
                    paint);
        }

        // Draw horizontal lines
        for (int yAxisCount = 1; yAxisCount < numRows; yAxisCount++) {
            canvas.drawLine(0, yAxisCount * cellHeight,
                    width, yAxisCount * cellHeight,
                    paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // When the callback reports ready, a size change keeps the current marks and the old cell
        // sizes.
        if (callback == null || !callback.isReady()) {
            recalculateGrid();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!completed && (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)) {

            // Float coordinates are divided by the integer cell size and then truncated: x = 250
            // with cellWidth 108 gives column 2.
            int column = (int) (event.getX() / cellWidth);
            int row = (int) (event.getY() / cellHeight);

            // Clamping sends touches in the leftover edge strip, or outside the view during a
            // drag, to the nearest edge cell.
            if (column >= numColumns) {
                column = numColumns - 1;
            }
            if (column < 0) {
                column = 0;
            }

            if (row >= numRows) {
                row = numRows - 1;
            }
            if (row < 0) {
                row = 0;
            }

            DiagnoseUtils.logMessage("Trecked_Column_Row", row + "," + column);

            // Only newly marked cells trigger anything, so onCellTouched fires once for each cell.
            if (!touchedCells[column][row]) {
                touchedCells[column][row] = !touchedCells[column][row];

                invalidate();

                if (callback != null) {
                    callback.onCellTouched();
                }

                // The completion check and the first-touch notice run only when a down event marks
                // a new cell; cells finished during a move are checked on the next up event.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    allTouched = allCellsTouched();

                    if (allTouched && !completed) {
                        completed = true;

                        if (callback != null) {
                            callback.onAllCellsTouched(true);
                        }
                    }

                    // touchStarted is set only when a callback is present, so a callback
                    // registered later can still receive onFirstTouch.
                    if (!touchStarted) {
                        if (callback != null) {
                            //:: notify observer that the touch has started
                            touchStarted = true;
                            callback.onFirstTouch(true);
                        }
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // This covers the usual case where the last cell was reached during a move, which does
            // not check for completion.
            allTouched = allCellsTouched();

            if (allTouched && !completed) {
                completed = true;

                if (callback != null) {
                    callback.onAllCellsTouched(true);
                }
            }
        }

        return true;
    }

    public void setRemoveTopLayerCallback(RectGridCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the host; isReady is consulted only on size changes, where true keeps the
     * grid and its marks.
     */
    public interface RectGridCallback {
        public void onCellTouched();

        public void onAllCellsTouched(boolean success);

        public void onFirstTouch(boolean firstTime);

        public boolean isReady();
    }
}
