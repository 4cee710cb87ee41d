/*
 * Draws a small line chart: one polyline per array, scaled to the largest value across every
 * array, over a bottom axis with tick labels. All points share one horizontal scale, set by
 * whichever is larger: points*step or the longest array. The static x maps an index to its pixel
 * column for both ticks and data points.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.LinkedList;

/**
 * 销售统计小图：每个数组一条折线，x 轴 points 个刻度，每 step 个点一个刻度
 * （step 大于1时按小时从0起，否则从1起）；padding 为左右留白（像素）
 */
public class MyChartView extends View {
    private LinkedList<Integer[]> series;
    private int color;
    private int padding;
    private int points;
    private int step;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyChartView(Context context, LinkedList<Integer[]> series, int color, int padding, int points, int step) {
        super(context);
        this.series = series;
        this.color = color;
        this.padding = padding;
        this.points = points;
        this.step = step;
        // Keeps the chart at least 110 dp tall.
        setMinimumHeight((int) (110 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float text = 10 * density;
        // Insets padding plus 8 dp on each side so the end dots and centred labels are not
        // clipped.
        float left = padding + 8 * density, right = getWidth() - padding - 8 * density;
        // Leaves one text height at the top for the max label and one at the bottom for the tick
        // labels.
        float top = text + 4 * density, bottom = getHeight() - text - 4 * density;
        // Starts at 1 so empty or all-zero data never divides by zero below.
        int max = 1;
        for (Integer[] s : series)
            for (Integer v : s)
                max = Math.max(max, v);
        paint.setTextSize(text);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(left, bottom, right, bottom, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        // Example: 12 points with step 2 gives 24 slots; a 30-value array widens it to 30 and
        // packs the points closer.
        int slots = points * step;
        for (Integer[] s : series)
            slots = Math.max(slots, s.length);
        // Step 2 labels 0, 2, ..., 22 at slots 0, 2, ..., 22; step 1 labels 1 to 24 at slots 0 to
        // 23.
        for (int i = 0; i < points; i++)
            canvas.drawText(String.valueOf(step > 1 ? i * step : i + 1), x(i * step, slots, left, right), getHeight() - 2 * density, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(String.valueOf(max), 2 * density, text, paint);
        paint.setColor(color);
        paint.setStrokeWidth(2 * density);
        for (Integer[] s : series) {
            Path path = new Path();
            for (int i = 0; i < s.length; i++) {
                // Example: bottom 200, top 20, max 50 and value 25 give y = 200 - 180 * 25 / 50 =
                // 110.
                float x = x(i, slots, left, right), y = bottom - (bottom - top) * s[i] / max;
                if (i == 0)
                    path.moveTo(x, y);
                else
                    path.lineTo(x, y);
                canvas.drawCircle(x, y, 2 * density, paint);
            }
            // Strokes the path, then goes back to fill for the next array's dots.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /** 第 i 个（共 n 个）点的横坐标 */
    public static float x(int i, int n, float left, float right) {
        // A single slot is centred. Example: n 24, left 10, right 240 puts i 23 at 240.
        return n <= 1 ? (left + right) / 2 : left + (right - left) * i / (n - 1);
    }
}
