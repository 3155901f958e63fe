// Stand-in for MPAndroidChart 2.x (no registry serves it): a line chart View that draws its data sets
// (lines, fill, circles, values), both Y axes, the X axis with its labels, grid, legend and description on a
// Canvas, animates with animateXY, and scrolls horizontally by drag when fewer x slots are visible than exist.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Extends View directly, while the library's charts descend from ViewGroup, so this chart cannot
 * hold child views.
 */
public class LineChart extends View {

    /** getPaint(PAINT_INFO): the paint of the text shown when there is no data. */
    public static final int PAINT_INFO = 7;

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();

    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription;
    private String mDescription = "Description";
    private boolean mDrawBorders;
    private boolean mDrawGridBackground = true;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private float mVisibleXRangeMaximum = Float.NaN;

    private float mPhaseX = 1f;
    private float mPhaseY = 1f;
    private ValueAnimator mAnimatorX;
    private ValueAnimator mAnimatorY;

    /** First visible x position (in x index units) while scrolled. */
    private float mScrollX;
    private float mLastTouchX;
    private float mDownX;
    private boolean mDragging;

    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridBackgroundPaint = new Paint();
    private final Paint mBorderPaint = new Paint();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final com.github.mikephil.charting.utils.ViewPortHandler mViewPortHandler = new com.github.mikephil.charting.utils.ViewPortHandler();
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    private final Path mPath = new Path();

    // y ranges computed for each frame
    private float mLeftMin;
    private float mLeftMax;
    private float mRightMin;
    private float mRightMax;
    private float[] mLeftLabels = new float[0];
    private float[] mRightLabels = new float[0];
    private int mLeftDecimals;
    private int mRightDecimals;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(dp(12f));
        mDescPaint.setColor(Color.BLACK);
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        mDescPaint.setTextSize(dp(9f));
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(dp(1f));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mFillPaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setColor(Color.BLACK);
        mValuePaint.setTextSize(dp(9f));
        mAxisPaint.setStyle(Paint.Style.STROKE);
    }

    // ---- settings ----

    /** Text drawn in the middle of the chart while it has no data. */
    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    /** Second line under the no-data text; empty for none. */
    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
        invalidate();
    }

    /** Text at the bottom right of the chart; empty for none. */
    public void setDescription(String text) {
        mDescription = text;
        invalidate();
    }

    /** A frame around the plotting area. */
    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
        invalidate();
    }

    /** Fills the plotting area with the grid background colour. */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
        invalidate();
    }

    /** false: the chart ignores touches (no dragging). */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** Horizontal dragging through the x range when it is wider than the visible range. */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** Scaling by gestures; this chart offers no scaling gestures, whatever the setting. */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** Pinch zoom; this chart offers no scaling gestures, whatever the setting. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** At most this many x units are visible at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        clampScroll();
        invalidate();
    }

    /** Paint of the chart; PAINT_INFO is the only one offered, anything else gives null. */
    public Paint getPaint(int which) {
        // In the library, the description code returns the description paint and the
        // grid-background code returns that paint; here every code other than PAINT_INFO gives
        // null.
        if (which == PAINT_INFO) {
            return mInfoPaint;
        }
        return null;
    }

    public void setData(LineData data) {
        mData = data;
        mScrollX = 0f;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    /** Draws the data in from left to right over durationX ms and up from the bottom over durationY ms. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        if (mAnimatorX != null) {
            mAnimatorX.cancel();
        }
        if (mAnimatorY != null) {
            mAnimatorY.cancel();
        }
        mAnimatorX = ValueAnimator.ofFloat(0f, 1f);
        mAnimatorX.setDuration(Math.max(0, durationMillisX));
        mAnimatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimatorY = ValueAnimator.ofFloat(0f, 1f);
        mAnimatorY.setDuration(Math.max(0, durationMillisY));
        mAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseX = 0f;
        mPhaseY = 0f;
        mAnimatorX.start();
        mAnimatorY.start();
    }

    // ---- geometry ----

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private boolean hasData() {
        return mData != null && mData.getYValCount() > 0;
    }

    /** x units from the first to the last x slot (at least 1). */
    private float deltaX() {
        int count = mData == null ? 0 : mData.getXValCount();
        for (ILineDataSet set : dataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                count = Math.max(count, set.getEntryForIndex(i).getXIndex() + 1);
            }
        }
        return Math.max(1f, count - 1);
    }

    private float visibleRange() {
        float delta = deltaX();
        if (!Float.isNaN(mVisibleXRangeMaximum) && mVisibleXRangeMaximum > 0f) {
            return Math.min(delta, mVisibleXRangeMaximum);
        }
        return delta;
    }

    private void clampScroll() {
        if (mData == null) {
            mScrollX = 0f;
            return;
        }
        float max = Math.max(0f, deltaX() - visibleRange());
        mScrollX = Math.max(0f, Math.min(max, mScrollX));
    }

    private List<ILineDataSet> dataSets() {
        return mData == null ? java.util.Collections.<ILineDataSet>emptyList() : mData.getDataSets();
    }

    private float xToPixel(float x) {
        return mContent.left + (x - mScrollX) * mContent.width() / visibleRange();
    }

    private float yToPixel(float y, boolean left) {
        float min = left ? mLeftMin : mRightMin;
        float max = left ? mLeftMax : mRightMax;
        float range = max - min;
        if (range == 0f) {
            range = 1f;
        }
        return mContent.bottom - (y - min) / range * mContent.height();
    }

    /** Axis range from the data, unless fixed on the axis; 10% room above and below, 0 kept as floor for positive data. */
    private float[] axisRange(YAxis axis) {
        // Both axes get the same min and max, taken from all data sets together, while the library
        // scales each axis from the sets that depend on it. The 0 floor for non-negative data and
        // the 10% room below are fixed here, where the library reads the bottom space from the
        // axis.
        float dataMin = mData.getYMin();
        float dataMax = mData.getYMax();
        if (dataMin > dataMax) {
            dataMin = 0f;
            dataMax = 0f;
        }
        float span = Math.abs(dataMax - dataMin);
        if (span == 0f) {
            span = Math.max(1f, Math.abs(dataMax));
        }
        float min = Float.isNaN(axis.getAxisMinValue())
                ? (dataMin >= 0f ? 0f : dataMin - span * 0.1f) : axis.getAxisMinValue();
        float max = Float.isNaN(axis.getAxisMaxValue()) ? dataMax + span * axis.getSpaceTop() / 100f : axis.getAxisMaxValue();
        if (max <= min) {
            if (Float.isNaN(axis.getAxisMaxValue())) {
                max = min + 1f;
            } else {
                min = max - 1f;
            }
        }
        return new float[] {min, max};
    }

    private static double roundToNextSignificant(double number) {
        if (number == 0 || Double.isInfinite(number) || Double.isNaN(number)) {
            return 0;
        }
        double d = Math.ceil(Math.log10(number < 0 ? -number : number));
        int pw = 1 - (int) d;
        double magnitude = Math.pow(10, pw);
        long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }

    /** Label values of an axis, and (through decimals[0]) how many decimals the default format needs. */
    private float[] axisLabels(YAxis axis, float min, float max, int[] decimals) {
        int count = axis.getLabelCount();
        double range = Math.abs(max - min);
        if (range <= 0) {
            decimals[0] = 0;
            return new float[] {min};
        }
        float[] values;
        double interval;
        if (axis.isForceLabelsEnabled()) {
            interval = range / (count - 1);
            values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = (float) (min + interval * i);
            }
        } else {
            interval = roundToNextSignificant(range / count);
            if (!(interval > 0)) {
                decimals[0] = 0;
                return new float[] {min, max};
            }
            double magnitude = Math.pow(10, (int) Math.floor(Math.log10(interval)));
            int sig = (int) (interval / magnitude);
            if (sig > 5) {
                interval = Math.floor(10 * magnitude);
            }
            double first = Math.ceil(min / interval) * interval;
            double last = Math.floor(max / interval) * interval;
            last = Math.nextUp(last);
            int n = 0;
            for (double f = first; f <= last; f += interval) {
                n++;
            }
            values = new float[n];
            double f = first;
            for (int i = 0; i < n; i++, f += interval) {
                values[i] = (float) (f == 0.0 ? 0.0 : f);
            }
        }
        decimals[0] = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
        return values;
    }

    private String formatAxisValue(YAxis axis, float value, int decimals) {
        if (axis.getValueFormatter() != null) {
            return axis.getValueFormatter().getFormattedValue(value, axis);
        }
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }

    private float textHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float maxLabelWidth(YAxis axis, float[] labels, int decimals) {
        mLabelPaint.setTextSize(dp(axis.getTextSize()));
        float w = 0f;
        for (float v : labels) {
            w = Math.max(w, mLabelPaint.measureText(formatAxisValue(axis, v, decimals)));
        }
        return w;
    }

    private boolean labelsShown(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private void computeLayout() {
        float[] left = axisRange(mAxisLeft);
        mLeftMin = left[0];
        mLeftMax = left[1];
        float[] right = axisRange(mAxisRight);
        mRightMin = right[0];
        mRightMax = right[1];
        int[] dec = new int[1];
        mLeftLabels = axisLabels(mAxisLeft, mLeftMin, mLeftMax, dec);
        mLeftDecimals = dec[0];
        mRightLabels = axisLabels(mAxisRight, mRightMin, mRightMax, dec);
        mRightDecimals = dec[0];

        float minOffset = dp(15f);
        float offLeft = minOffset;
        float offRight = minOffset;
        float offTop = minOffset;
        float offBottom = minOffset;
        if (labelsShown(mAxisLeft)) {
            offLeft += maxLabelWidth(mAxisLeft, mLeftLabels, mLeftDecimals) + dp(5f);
        }
        if (labelsShown(mAxisRight)) {
            offRight += maxLabelWidth(mAxisRight, mRightLabels, mRightDecimals) + dp(5f);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
            float h = textHeight(mLabelPaint) + dp(5f);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                offBottom += h;
            } else {
                offTop += h;
            }
        }
        if (mLegend.isEnabled() && !dataSets().isEmpty()) {
            mLabelPaint.setTextSize(dp(mLegend.getTextSize()));
            offBottom += Math.max(dp(8f), textHeight(mLabelPaint)) + dp(5f);
        }
        mContent.set(getPaddingLeft() + offLeft, getPaddingTop() + offTop,
                getWidth() - getPaddingRight() - offRight, getHeight() - getPaddingBottom() - offBottom);
        if (mContent.right < mContent.left) {
            mContent.right = mContent.left;
        }
        if (mContent.bottom < mContent.top) {
            mContent.bottom = mContent.top;
        }
        clampScroll();
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            drawNoData(canvas);
            return;
        }
        computeLayout();
        if (mDrawGridBackground) {
            canvas.drawRect(mContent, mGridBackgroundPaint);
        }
        if (mDrawBorders) {
            canvas.drawRect(mContent, mBorderPaint);
        }
        drawXGrid(canvas);
        drawYGrid(canvas, mAxisLeft, mLeftLabels, true);
        drawYGrid(canvas, mAxisRight, mRightLabels, false);
        drawZeroLine(canvas, mAxisLeft, true);
        drawZeroLine(canvas, mAxisRight, false);
        for (ILineDataSet set : dataSets()) {
            drawDataSet(canvas, set);
        }
        drawAxisLines(canvas);
        drawXLabels(canvas);
        drawYLabels(canvas, mAxisLeft, mLeftLabels, mLeftDecimals, true);
        drawYLabels(canvas, mAxisRight, mRightLabels, mRightDecimals, false);
        drawLegend(canvas);
        if (!TextUtils.isEmpty(mDescription)) {
            canvas.drawText(mDescription, getWidth() - getPaddingRight() - dp(10f),
                    getHeight() - getPaddingBottom() - dp(10f), mDescPaint);
        }
    }

    private void drawNoData(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (!TextUtils.isEmpty(mNoDataText)) {
            canvas.drawText(mNoDataText, cx, cy, mInfoPaint);
        }
        if (!TextUtils.isEmpty(mNoDataTextDescription)) {
            canvas.drawText(mNoDataTextDescription, cx, cy + textHeight(mInfoPaint), mInfoPaint);
        }
    }

    /** x indices whose labels and grid lines are drawn in the visible window. */
    private int labelStep() {
        int skip = mXAxis.getLabelsToSkip();
        if (skip >= 0) {
            return skip + 1;
        }
        // choose a step so that labels do not overlap
        mLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
        float widest = 0f;
        for (String s : mData.getXVals()) {
            widest = Math.max(widest, mLabelPaint.measureText(s == null ? "" : s));
        }
        float perUnit = mContent.width() / visibleRange();
        if (perUnit <= 0f) {
            return 1;
        }
        return Math.max(1, (int) Math.ceil((widest + dp(4f)) / perUnit));
    }

    private void drawXGrid(Canvas canvas) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        mAxisPaint.setColor(mXAxis.getGridColor());
        mAxisPaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
        mAxisPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        int step = labelStep();
        int first = (int) Math.floor(mScrollX);
        int last = (int) Math.ceil(mScrollX + visibleRange());
        for (int i = first - first % step; i <= last; i += step) {
            float x = xToPixel(i);
            if (x >= mContent.left - 0.5f && x <= mContent.right + 0.5f) {
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mAxisPaint);
            }
        }
        mAxisPaint.setPathEffect(null);
    }

    private void drawYGrid(Canvas canvas, YAxis axis, float[] labels, boolean left) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) {
            return;
        }
        mAxisPaint.setColor(axis.getGridColor());
        mAxisPaint.setStrokeWidth(dp(axis.getGridLineWidth()));
        mAxisPaint.setPathEffect(axis.getGridDashPathEffect());
        for (float v : labels) {
            float y = yToPixel(v, left);
            canvas.drawLine(mContent.left, y, mContent.right, y, mAxisPaint);
        }
        mAxisPaint.setPathEffect(null);
    }

    private void drawZeroLine(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled() || !axis.isDrawZeroLineEnabled()) {
            return;
        }
        float min = left ? mLeftMin : mRightMin;
        float max = left ? mLeftMax : mRightMax;
        if (0f < min || 0f > max) {
            return;
        }
        mAxisPaint.setColor(axis.getZeroLineColor());
        mAxisPaint.setStrokeWidth(dp(axis.getZeroLineWidth()));
        float y = yToPixel(0f, left);
        canvas.drawLine(mContent.left, y, mContent.right, y, mAxisPaint);
    }

    private void drawAxisLines(Canvas canvas) {
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(mXAxis.getAxisLineColor());
            mAxisPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mContent.bottom : mContent.top;
            canvas.drawLine(mContent.left, y, mContent.right, y, mAxisPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(mAxisLeft.getAxisLineColor());
            mAxisPaint.setStrokeWidth(dp(mAxisLeft.getAxisLineWidth()));
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mAxisPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(mAxisRight.getAxisLineColor());
            mAxisPaint.setStrokeWidth(dp(mAxisRight.getAxisLineWidth()));
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mAxisPaint);
        }
    }

    private void drawXLabels(Canvas canvas) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        List<String> xVals = mData.getXVals();
        mLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
        mLabelPaint.setColor(mXAxis.getTextColor());
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        float baseline = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? mContent.bottom + dp(5f) - fm.ascent
                : mContent.top - dp(5f) - fm.descent;
        int step = labelStep();
        int first = Math.max(0, (int) Math.floor(mScrollX));
        int last = Math.min(xVals.size() - 1, (int) Math.ceil(mScrollX + visibleRange()));
        for (int i = first - first % step; i <= last; i += step) {
            if (i < 0) {
                continue;
            }
            String label = xVals.get(i);
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            float x = xToPixel(i);
            if (x < mContent.left - 0.5f || x > mContent.right + 0.5f) {
                continue;
            }
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float half = mLabelPaint.measureText(label) / 2f;
                if (i == 0 || i == xVals.size() - 1) {
                    x = Math.max(getPaddingLeft() + half, Math.min(getWidth() - getPaddingRight() - half, x));
                }
            }
            canvas.drawText(label, x, baseline, mLabelPaint);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] labels, int decimals, boolean left) {
        if (!labelsShown(axis)) {
            return;
        }
        mLabelPaint.setTextSize(dp(axis.getTextSize()));
        mLabelPaint.setColor(axis.getTextColor());
        mLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? mContent.left - dp(5f) : mContent.right + dp(5f);
        float centre = -(mLabelPaint.ascent() + mLabelPaint.descent()) / 2f;
        for (float v : labels) {
            canvas.drawText(formatAxisValue(axis, v, decimals), x, yToPixel(v, left) + centre, mLabelPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled() || dataSets().isEmpty()) {
            return;
        }
        mLabelPaint.setTextSize(dp(mLegend.getTextSize()));
        mLabelPaint.setColor(mLegend.getTextColor());
        mLabelPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(8f);
        float bottom = getHeight() - getPaddingBottom() - dp(5f);
        float x = getPaddingLeft() + dp(5f);
        float centre = -(mLabelPaint.ascent() + mLabelPaint.descent()) / 2f;
        // Legend entries are always square forms in one row at the bottom left, whatever the
        // legend settings; the library can place and shape them otherwise.
        for (ILineDataSet set : dataSets()) {
            mFillPaint.setColor(set.getColor());
            canvas.drawRect(x, bottom - form, x + form, bottom, mFillPaint);
            x += form + dp(3f);
            String label = set.getLabel();
            if (!TextUtils.isEmpty(label)) {
                canvas.drawText(label, x, bottom - form / 2f + centre, mLabelPaint);
                x += mLabelPaint.measureText(label);
            }
            x += dp(6f);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        int shown = Math.min(count, (int) Math.ceil(count * mPhaseX));
        if (shown <= 0) {
            return;
        }
        float[] px = new float[shown];
        float[] py = new float[shown];
        for (int i = 0; i < shown; i++) {
            Entry e = set.getEntryForIndex(i);
            px[i] = xToPixel(e.getXIndex());
            // Every set is plotted against the left axis range, whatever axis it depends on; the
            // library maps each set through its own axis.
            py[i] = yToPixel(e.getVal() * mPhaseY, true);
        }

        canvas.save();
        canvas.clipRect(mContent.left, mContent.top - dp(set.getLineWidth()),
                mContent.right, mContent.bottom + dp(set.getLineWidth()));
        mPath.reset();
        mPath.moveTo(px[0], py[0]);
        for (int i = 1; i < shown; i++) {
            // Only HORIZONTAL_BEZIER is curved here; every other mode gives straight segments,
            // while the library draws stepped and cubic modes in their own shapes.
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float cx = px[i - 1] + (px[i] - px[i - 1]) / 2f;
                mPath.cubicTo(cx, py[i - 1], cx, py[i], px[i], py[i]);
            } else {
                mPath.lineTo(px[i], py[i]);
            }
        }
        if (set.isDrawFilledEnabled() && shown > 1) {
            Path fill = new Path(mPath);
            float base = yToPixel(Math.max(mLeftMin, Math.min(mLeftMax, 0f)), true);
            fill.lineTo(px[shown - 1], base);
            fill.lineTo(px[0], base);
            fill.close();
            // The fill takes the line colour at a fixed alpha of 85, whereas the library uses the
            // set's own fill colour and fill alpha.
            mFillPaint.setColor(set.getColor());
            mFillPaint.setAlpha(85);
            canvas.drawPath(fill, mFillPaint);
        }
        if (set.getLineWidth() > 0f && shown > 1) {
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(mPath, mLinePaint);
        }
        canvas.restore();

        float radius = dp(set.getCircleRadius());
        float hole = dp(set.getCircleHoleRadius());
        if (set.isDrawCirclesEnabled() && radius > 0f) {
            for (int i = 0; i < shown; i++) {
                if (px[i] < mContent.left - 1f || px[i] > mContent.right + 1f) {
                    continue;
                }
                mCirclePaint.setColor(set.getCircleColor(i));
                canvas.drawCircle(px[i], py[i], radius, mCirclePaint);
                if (hole > 0f && hole < radius) {
                    mCirclePaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(px[i], py[i], hole, mCirclePaint);
                }
            }
        }
        if (set.isDrawValuesEnabled()) {
            // Values always show one decimal here, while the library's default formatter works out
            // the digits from the data.
            DecimalFormat format = new DecimalFormat("###,###,##0.0");
            float lift = (set.isDrawCirclesEnabled() ? radius : 0f) + dp(4f);
            for (int i = 0; i < shown; i++) {
                if (px[i] < mContent.left - 1f || px[i] > mContent.right + 1f) {
                    continue;
                }
                Entry entry = set.getEntryForIndex(i);
                // The formatter always gets data set index 0 and a viewport handler this chart
                // never sizes; the library passes the real set index and its own handler.
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(entry.getVal(), entry, 0, mViewPortHandler)
                        : format.format(entry.getVal());
                if (set.getValueTextColor() != null) {
                    mValuePaint.setColor(set.getValueTextColor());
                }
                if (set.getValueTextSize() > 0f) {
                    mValuePaint.setTextSize(dp(set.getValueTextSize()));
                }
                canvas.drawText(text, px[i], py[i] - lift, mValuePaint);
            }
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasData()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mLastTouchX = mDownX;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                if (!mDragging && Math.abs(x - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragging = mDragEnabled && deltaX() > visibleRange();
                    if (mDragging) {
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                if (mDragging && mContent.width() > 0f) {
                    mScrollX -= (x - mLastTouchX) * visibleRange() / mContent.width();
                    clampScroll();
                    invalidate();
                }
                mLastTouchX = x;
                return true;
            }
            case MotionEvent.ACTION_UP:
                // A tap only calls performClick; the library also highlights the tapped value and
                // notifies its value-selected listener.
                if (!mDragging) {
                    performClick();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimatorX != null) {
            mAnimatorX.cancel();
        }
        if (mAnimatorY != null) {
            mAnimatorY.cancel();
        }
        mPhaseX = 1f;
        mPhaseY = 1f;
    }
}
