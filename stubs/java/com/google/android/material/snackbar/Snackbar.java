// Stand-in for Material's Snackbar: a bar with the message and one action's word, added at the
// bottom of the view's screen; tapping the action runs its listener and removes the bar.
package com.google.android.material.snackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_LONG = 0;

    private final ViewGroup screen;
    private final LinearLayout bar;

    private Snackbar(View view, int message) {
        screen = view.getRootView().findViewById(android.R.id.content);
        bar = new LinearLayout(view.getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF323232);
        TextView text = new TextView(view.getContext());
        text.setText(message);
        text.setTextColor(0xFFFFFFFF);
        text.setPadding(32, 0, 0, 0);
        bar.addView(text, new LinearLayout.LayoutParams(0, -2, 1));
    }

    public static Snackbar make(View view, int message, int duration) {
        return new Snackbar(view, message);
    }

    public Snackbar setAction(int word, View.OnClickListener listener) {
        Button action = new Button(bar.getContext());
        action.setText(word);
        action.setOnClickListener(view -> {
            listener.onClick(view);
            screen.removeView(bar);
        });
        bar.addView(action);
        return this;
    }

    public void show() {
        screen.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
    }
}
