/*
 * Draws a circular progress indicator: a full ring in insideColor as the track, an arc in
 * outsideColor that sweeps progress / maxProgress of 360 degrees, and the percentage as text in
 * the middle. The constructor reads styling and the starting value once from XML attributes, with
 * dp defaults. onMeasure sizes the view to the ring unless the parent fixes the size. setProgress
 * clamps the value and asks for a redraw, while the other setters only store values, which then
 * appear at the next draw. One shared Paint is reconfigured before each drawing step.
 */
package com.lannevel.box.customview.readFlowWindow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lannevel.box.R;

import app.dialog.ScreenUtils;

public class RoundProgressView extends View {

    /**
     * Used for the progress arc drawn over the track, not for the full ring.
     */
    private int outsideColor;
    /**
     * Radius to the middle of the stroke, which spreads progressWidth / 2 to each side, so the
     * ring spans 2 * outsideRadius + progressWidth, the size onMeasure requests.
     */
    private float outsideRadius;

    /**
     * Used for the full background ring that the progress arc is drawn over.
     */
    private int insideColor;
    private int progressTextColor;

    private float progressTextSize;
    private float progressWidth;
    /**
     * setProgress keeps this within 0..maxProgress, but the value read from XML is not checked.
     */
    private float progress;
    /**
     * Divisor for both the sweep angle and the percentage text.
     */
    private int maxProgress;
    /**
     * Index from 0 to 3 mapped through StartPosition; any other value behaves as RIGHT.
     */
    private int startPosition;

    private Paint paint;

    /**
     * Created again on each draw; only its width is read, to centre the text horizontally.
     */
    private Rect textBounds;//文字的宽和高
    private String progressText;


    public RoundProgressView(Context context) {
        this(context, null);
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes missing from XML and the style use the defaults below; those pass through
        // ScreenUtils.dpToPx, while getDimension already returns pixels.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundProgressView,
                defStyleAttr, 0);
        outsideColor = typedArray.getColor(R.styleable.RoundProgressView_outsideColor,
                ContextCompat.getColor(getContext(), R.color.appbox_main_color)); //外层颜色
        outsideRadius = typedArray.getDimension(R.styleable.RoundProgressView_outsideRadius,
                ScreenUtils.dpToPx(getContext(), 60.0F)); //外层半径
        insideColor = typedArray.getColor(R.styleable.RoundProgressView_insideColor, ContextCompat.getColor(getContext(), R.color.white));//内环颜色
        progressTextColor = typedArray.getColor(R.styleable.RoundProgressView_progressTextColor, ContextCompat.getColor(getContext(), R.color.appbox_main_color)); //文字颜色
        progressTextSize = typedArray.getDimension(R.styleable.RoundProgressView_progressTextSize,
                ScreenUtils.dpToPx(getContext(), 14.0F)); //字体大小
        progressWidth = typedArray.getDimension(R.styleable.RoundProgressView_progressWidth,
                ScreenUtils.dpToPx(getContext(), 10.0F));
        progress = typedArray.getFloat(R.styleable.RoundProgressView_progress, 50);  //进度
        maxProgress = typedArray.getInt(R.styleable.RoundProgressView_maxProgress, 100);  //最大进度值
        startPosition = typedArray.getInt(R.styleable.RoundProgressView_startPosition, 3);  //进度开始方向  0-> 左边 1-> 上边 2-> 右边 3-> 下边
        // Every read must come before recycle, because the TypedArray may not be used afterwards.
        typedArray.recycle();

        // onDraw sets each style field it needs on this paint before every step.
        paint = new Paint();

    }

    /**
     * 进度开始方向
     */
    enum StartPosition {
        /**
         * Angles follow Canvas.drawArc: 0 points right, at 3 o'clock, and values grow clockwise,
         * so 90 is the bottom and 270 the top.
         */
        LEFT(0, 180),
        TOP(1, 270),
        RIGHT(2, 0),
        BOTTOM(3, 90);

        private final int index;
        private final float angle;

        StartPosition(int index, float angle) {
            this.index = index;
            this.angle = angle;
        }

        public float getAngle() {
            return angle;
        }

        public boolean matchesIndex(int index) {
            return this.index == index;
        }

        /**
         * Searches the four constants in order; an index with no match returns RIGHT, so the
         * result is never null.
         */
        public static StartPosition fromIndex(int index) {
            for (StartPosition position : values()) {
                if (position.matchesIndex(index)) {
                    return position;
                }
            }

            return StartPosition.RIGHT;
        }

        /**
         * Example: index 1 gives TOP and 270 degrees, and index 7 falls back to RIGHT and 0
         * degrees.
         */
        public static float getAngleForIndex(int index) {
            StartPosition position = fromIndex(index);
            if (position == null) {
                return 0.0f;
            } else {
                return position.getAngle();
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画外层大圆环
        int center = getWidth() / 2; //获取圆心的x坐标
        // Both circle coordinates come from getWidth() / 2; the track is drawn first so the arc
        // paints over it.
        paint.setColor(insideColor);
        // Style and width must be set here on every draw, because the text step below leaves FILL
        // and a width of 0 on the shared paint.
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(progressWidth); //设置圆环的宽度
        paint.setAntiAlias(true);  ///消除锯齿
        canvas.drawCircle(center, center, outsideRadius, paint); //画出圆环

        paint.setColor(outsideColor);
        // The round cap stays on the paint, and each end of the arc reaches half a stroke width
        // past the sweep.
        paint.setStrokeCap(Paint.Cap.ROUND); //设置画笔为圆头状
        RectF outsideOval = new RectF(center - outsideRadius, center - outsideRadius, center + outsideRadius, center + outsideRadius);//用于定义的圆弧的形状和大小的界限）
        // Example: progress 25 of 100 gives 0.25 * 360 = 90 degrees, so from the default start 3
        // (bottom, 90) the arc runs clockwise to the left side.
        canvas.drawArc(outsideOval, StartPosition.getAngleForIndex(startPosition), progress / maxProgress * 360, false, paint);  //根据进度画圆弧

        //画进度百分比
        textBounds = new Rect();
        paint.setColor(progressTextColor);
        paint.setTextSize(progressTextSize);
        // The text is drawn filled, and the stroke width is reset so it does not match the ring.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        progressText = getProgressText();     //进度百分比文字
        paint.getTextBounds(progressText, 0, progressText.length(), textBounds); //计算文字长宽
        final Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Puts the centre of the font box at half the height: with height 130, top -40 and bottom
        // 10, (130 - 10 - 40) / 2 = 40, and 40 + 40 gives baseline 80, so the box spans 40..90
        // around 65.
        int y = (getMeasuredHeight() - fm.bottom + fm.top) / 2 - fm.top;
        // Integer division: a width of 131 and text 41 wide give 65 - 20 = 45.
        canvas.drawText(progressText, getMeasuredWidth() / 2 - textBounds.width() / 2, y, paint);  //画出文字
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int measureWidth = widthSize;
        // Unless the parent fixes the size, each side becomes the full ring span cast to int, so
        // the defaults give 10dp + 2 * 60dp = 130dp.
        if(widthMode != MeasureSpec.EXACTLY) {
            measureWidth = (int) (progressWidth + outsideRadius * 2);
        }
        int measureHeight = heightSize;
        if(heightMode != MeasureSpec.EXACTLY) {
            measureHeight = (int) (progressWidth + outsideRadius * 2);
        }
        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * 获取进度百分比（整数）
     */
    private String getProgressText() {
        // The cast truncates, so 2 of 3 gives 66.66 and shows "66%".
        int percent =  (int) (progress / maxProgress * 100);
        return percent + "%";
    }


    public int getOutsideColor() {
        return outsideColor;
    }

    /**
     * This setter and the other style setters only store the value and request no redraw.
     */
    public void setOutsideColor(int outsideColor) {
        this.outsideColor = outsideColor;
    }

    public float getOutsideRadius() {
        return outsideRadius;
    }

    public void setOutsideRadius(float outsideRadius) {
        this.outsideRadius = outsideRadius;
    }

    public int getInsideColor() {
        return insideColor;
    }

    public void setInsideColor(int insideColor) {
        this.insideColor = insideColor;
    }

    public int getProgressTextColor() {
        return progressTextColor;
    }

    public void setProgressTextColor(int progressTextColor) {
        this.progressTextColor = progressTextColor;
    }

    public float getProgressTextSize() {
        return progressTextSize;
    }

    public void setProgressTextSize(float progressTextSize) {
        this.progressTextSize = progressTextSize;
    }

    public float getProgressWidth() {
        return progressWidth;
    }

    public void setProgressWidth(float progressWidth) {
        this.progressWidth = progressWidth;
    }

    public synchronized int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Accepts 0, and it does not clamp a current progress that is above a new, lower maximum.
     */
    public synchronized void setMaxProgress(int maxProgress) {
        if (maxProgress < 0) {
            throw new IllegalArgumentException("maxProgress should not be less than 0");
        }
        this.maxProgress = maxProgress;
    }

    public synchronized float getProgress() {
        return progress;
    }

    /**
     * A negative value is ignored and the old progress kept; a value above the maximum is clamped,
     * so 150 with max 100 stores 100.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            return;
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }

        updateProgress(progress);
    }

    private void updateProgress(final float progress) {
        this.progress = progress;
        // postInvalidate queues the redraw on the UI thread, so this may run from a background
        // thread.
        postInvalidate();
    }
}
