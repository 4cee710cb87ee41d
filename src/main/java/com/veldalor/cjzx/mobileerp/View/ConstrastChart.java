/*
 * Custom view that draws two line series, this year and last year, on shared axes scaled to the
 * larger maximum. The caller passes titles and both value arrays to the constructor. The static
 * unit and type fields choose the axis caption and the day or month label for every instance, so
 * they must be set before drawing. X positions come from MyChartView.x, spread over the longer
 * series' slot count.
 */
package com.veldalor.cjzx.mobileerp.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.veldalor.cjzx.mobileerp.Activity.MyChartView;

/**
 * 今年与去年销量对比折线图；type 1 按日，type 2 按月，unit 为纵轴的商品单位
 */
public class ConstrastChart extends View {
    public static String unit = "";
    public static int type = 1;
    private static final int[] COLORS = {Color.rgb(230, 81, 0), Color.rgb(30, 136, 229)};
    private String[] titles;
    private double[][] values;
    private double[] xValues;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ConstrastChart(Context context, String[] titles, double[] thisYear, double[] lastYear, double[] xValues) {
        super(context);
        this.titles = titles;
        this.values = new double[][]{thisYear, lastYear};
        this.xValues = xValues;
        // Minimum height is 240 dp, converted to pixels with the screen density.
        setMinimumHeight((int) (240 * getResources().getDisplayMetrics().density));
    }

    public View execute(Context context) {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density, text = 11 * d;
        // Plot area: a 36 dp left margin for axis text, room above for the legend and unit line,
        // and one text line below for the x labels.
        float left = 36 * d, right = getWidth() - 12 * d, top = 2 * text + 8 * d, bottom = getHeight() - text - 8 * d;
        // Both series share the longer one's slot count, so a shorter series ends early instead of
        // being stretched.
        int slots = Math.max(values[0].length, values[1].length);
        // Starting at 1 keeps the divisor nonzero when every value is 0 or below.
        double max = 1;
        for (double[] s : values)
            for (double v : s)
                max = Math.max(max, v);
        paint.setTextSize(text);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawText(unit == null ? "" : unit, 2 * d, top - 4 * d, paint);
        // Only the top of the y axis is labeled, with the maximum.
        canvas.drawText(String.valueOf((float) max), 2 * d, top + text, paint);
        canvas.drawText(type == 2 ? "月" : "日", 2 * d, getHeight() - 2 * d, paint);
        // With more than 12 slots, e.g. 31 days, only every fifth x label is drawn (indexes 0, 5,
        // … 30) so the labels do not overlap.
        int labelStep = slots > 12 ? 5 : 1;
        for (int i = 0; i < slots && i < xValues.length; i += labelStep)
            canvas.drawText(String.valueOf((int) xValues[i]), MyChartView.x(i, slots, left, right) - text / 3, getHeight() - 2 * d, paint);
        for (int s = 0; s < values.length; s++) {
            paint.setColor(COLORS[s]);
            paint.setStyle(Paint.Style.FILL);
            // Legend entries sit 70 dp apart along the top: a colored square, then the series
            // title.
            canvas.drawRect(left + s * 70 * d, 4 * d, left + s * 70 * d + text, 4 * d + text, paint);
            canvas.drawText(titles[s], left + s * 70 * d + text + 4 * d, 4 * d + text, paint);
            paint.setStrokeWidth(2 * d);
            Path path = new Path();
            for (int i = 0; i < values[s].length; i++) {
                // Value 0 maps to bottom and max maps to top; e.g. 50 with max 100 lands halfway
                // between them.
                float x = MyChartView.x(i, slots, left, right), y = (float) (bottom - (bottom - top) * values[s][i] / max);
                if (i == 0)
                    path.moveTo(x, y);
                else
                    path.lineTo(x, y);
            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
        // Resets to FILL so the axis text drawn first on the next pass is filled, not outlined.
        paint.setStyle(Paint.Style.FILL);
    }
}
