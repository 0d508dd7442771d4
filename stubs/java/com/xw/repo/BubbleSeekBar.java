/*
 * Stand-in for BubbleSeekBar (com.xw.repo, not served by any registry): a seek bar over a float
 * range [min, max], set up through getConfigBuilder()...build(). This stand-in is a horizontal
 * row of a platform SeekBar and a TextView showing the value (in place of the real bubble); it
 * reads no XML attributes of its own.
 */
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class BubbleSeekBar extends LinearLayout {

    private final SeekBar seekBar;
    private final TextView valueView;
    private float min = 0f;
    private float max = 100f;
    private BubbleConfigBuilder configBuilder;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new SeekBar(context);
        valueView = new TextView(context);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                showValue();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        applyRange();
    }

    /** The builder holding this bar's settings; build() applies them. */
    public BubbleConfigBuilder getConfigBuilder() {
        if (configBuilder == null) {
            configBuilder = new BubbleConfigBuilder(this);
        }
        configBuilder.min = min;
        configBuilder.max = max;
        return configBuilder;
    }

    void config(BubbleConfigBuilder builder) {
        float progress = getProgressFloat();
        min = Math.min(builder.min, builder.max);
        max = Math.max(builder.min, builder.max);
        applyRange();
        setProgress(progress);
    }

    private void applyRange() {
        // Whole steps of the range.
        seekBar.setMax(Math.max(Math.round(max - min), 0));
        showValue();
    }

    /** The value, rounded to a whole number. */
    public int getProgress() {
        return Math.round(getProgressFloat());
    }

    private float getProgressFloat() {
        return min + seekBar.getProgress();
    }

    /** Moves to the value, kept within [min, max]. */
    public void setProgress(float progress) {
        float value = Math.max(min, Math.min(max, progress));
        seekBar.setProgress(Math.round(value - min));
        showValue();
    }

    private void showValue() {
        valueView.setText(String.valueOf(getProgress()));
    }
}
