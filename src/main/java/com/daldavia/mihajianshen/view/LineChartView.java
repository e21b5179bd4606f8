/*
 * Draws a line chart of x labels and up to two value series, each shown as a shaded area, a
 * polyline, ringed points and value labels. Setters store data or colors and call invalidate, so
 * each change shows on the next onDraw. onDraw works out the plot box and a shared x step, draws
 * the axes and labels, then passes each series to drawSeries with the same scale, so the second
 * series is painted over the first.
 */
package com.daldavia.mihajianshen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图：x轴标签 + 一到两条折线（折线下方填充阴影色），点上标出数值
 */
public class LineChartView extends View {
    /**
     * Never null, because setXItem swaps null for an empty list, so onDraw can read its size
     * directly; the two series may be null, which means not drawn.
     */
    private List<String> xItem = new ArrayList<>();
    private List<Float> yItem1;
    private List<Float> yItem2;
    /**
     * Kept above zero by setMaxYValue (0 or -5 become 1), since drawSeries divides by a value
     * derived from it.
     */
    private float maxYValue = 1f;
    private int shadeColor1 = Color.GRAY;
    private int shadeColor2 = Color.GRAY;
    private int color1 = Color.WHITE;
    private int color2 = Color.WHITE;

    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        axisPaint.setColor(Color.parseColor("#CCCCCC"));
        axisPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStrokeWidth(2 * density);
        shadePaint.setStyle(Paint.Style.FILL);
    }

    public void setXItem(List<String> xItem) {
        this.xItem = xItem == null ? new ArrayList<String>() : xItem;
        invalidate();
    }

    public void setYItem1(List<Float> yItem1) {
        this.yItem1 = yItem1;
        invalidate();
    }

    public void setYItem2(List<Float> yItem2) {
        this.yItem2 = yItem2;
        invalidate();
    }

    /**
     * y轴最大值
     */
    public void setMaxYValue(float maxYValue) {
        this.maxYValue = maxYValue > 0 ? maxYValue : 1f;
        invalidate();
    }

    public void setShadeColorPaint1(int color) {
        shadeColor1 = color;
        invalidate();
    }

    public void setShadeColorPaint1(String color) {
        setShadeColorPaint1(Color.parseColor(color));
    }

    public void setShadeColorPaint2(int color) {
        shadeColor2 = color;
        invalidate();
    }

    public void setShadeColorPaint2(String color) {
        setShadeColorPaint2(Color.parseColor(color));
    }

    public void setColor1(int color) {
        color1 = color;
        invalidate();
    }

    public void setColor2(int color) {
        color2 = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Width follows the parent's spec; height asks for 160dp, which resolveSize trims to an
        // AT_MOST limit or replaces with an EXACTLY size.
        int height = resolveSize((int) (160 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The plot box is the padded area inset 16dp on each side and 20dp top and bottom, leaving
        // room for x labels below and value labels above; if it collapses, nothing is drawn.
        float left = getPaddingLeft() + 16 * density;
        float right = getWidth() - getPaddingRight() - 16 * density;
        float top = getPaddingTop() + 20 * density;
        float bottom = getHeight() - getPaddingBottom() - 20 * density;
        if (right <= left || bottom <= top) {
            return;
        }
        // Points are spaced by the longest of the three lists, so labels and both series share one
        // x per index; with 0 or 1 entries step is 0 and everything sits on the left axis, while 5
        // entries over 400px give a 100px step.
        int count = Math.max(xItem.size(), Math.max(size(yItem1), size(yItem2)));
        float step = count > 1 ? (right - left) / (count - 1) : 0;
        // 坐标轴
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        canvas.drawLine(left, top, left, bottom, axisPaint);
        // x轴标签
        for (int i = 0; i < xItem.size(); i++) {
            String label = xItem.get(i);
            if (label != null && label.length() > 0) {
                canvas.drawText(label, left + step * i, bottom + 14 * density, textPaint);
            }
        }
        // 顶部留出数值标签的空间
        float maxY = maxYValue * 1.2f;
        // With maxYValue 100, maxY is 120, so a value of 60 lands halfway up the plot and 100
        // stays a sixth of the height below the top.
        drawSeries(canvas, yItem1, shadeColor1, color1, left, bottom, top, step, maxY);
        drawSeries(canvas, yItem2, shadeColor2, color2, left, bottom, top, step, maxY);
    }

    private void drawSeries(Canvas canvas, List<Float> values, int shadeColor, int color,
                            float left, float bottom, float top, float step, float maxY) {
        // Skipping empty series also keeps xs[0] and xs[n - 1] below in range.
        if (values == null || values.isEmpty()) {
            return;
        }
        int n = values.size();
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++) {
            Float v = values.get(i);
            float value = v == null ? 0f : v;
            xs[i] = left + step * i;
            // Null entries count as 0, and values above maxY are clamped to the top edge.
            ys[i] = bottom - (bottom - top) * Math.min(value, maxY) / maxY;
        }
        // 阴影
        Path shade = new Path();
        // The fill polygon starts on the axis under the first point, follows the points and
        // returns to the axis under the last one.
        shade.moveTo(xs[0], bottom);
        for (int i = 0; i < n; i++) {
            shade.lineTo(xs[i], ys[i]);
        }
        shade.lineTo(xs[n - 1], bottom);
        shade.close();
        shadePaint.setColor(shadeColor);
        // Set after setColor because setColor also replaces alpha; 160 of 255 keeps the fill
        // partly see-through where series overlap.
        shadePaint.setAlpha(160);
        canvas.drawPath(shade, shadePaint);
        // 折线
        linePaint.setColor(color);
        for (int i = 1; i < n; i++) {
            canvas.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i], linePaint);
        }
        // 点和数值
        for (int i = 0; i < n; i++) {
            // linePaint keeps its default fill style, so each point is a filled 4dp circle in the
            // shade color under a 2.5dp circle in the line color, forming a ring.
            linePaint.setColor(shadeColor);
            canvas.drawCircle(xs[i], ys[i], 4 * density, linePaint);
            linePaint.setColor(color);
            canvas.drawCircle(xs[i], ys[i], 2.5f * density, linePaint);
            Float v = values.get(i);
            // The label sits 7dp above the point and shows the unclamped value.
            canvas.drawText(formatValue(v == null ? 0f : v), xs[i], ys[i] - 7 * density, textPaint);
        }
    }

    private static String formatValue(float value) {
        // Whole numbers print without a decimal part: 3.0 becomes "3", while 2.5 stays "2.5".
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
