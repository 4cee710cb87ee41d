/*
 * Stand-in for the Android support library's Snackbar (android.support.design, not served on the
 * registries here), with only the members the app calls: it shows the message as a bar at the bottom
 * of the window of the view it is given, for the given time.
 */
package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;
    private final ViewGroup parent;
    private final TextView bar;
    private final int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        bar = new TextView(parent.getContext());
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0xFF323232);
        bar.setPadding(32, 28, 32, 28);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar((ViewGroup) view.getRootView().findViewById(android.R.id.content), text, duration);
    }

    public View getView() {
        return bar;
    }

    /**
     * Bars are added at once and can stack; the support library queues them, one at a time.
     */
    public void show() {
        parent.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bar.postDelayed(new Runnable() {
            public void run() {
                parent.removeView(bar);
            }
        }, duration == LENGTH_LONG ? 2750 : 1500);
    }
}
