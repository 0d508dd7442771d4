/*
 * Stand-in for BubbleSeekBar's BubbleConfigBuilder (com.xw.repo, not served by any registry): the
 * settings of a BubbleSeekBar, taken by build(). Only the range, the value and how it is shown
 * matter to the stand-in; the look settings are kept and change nothing.
 */
package com.xw.repo;

public class BubbleConfigBuilder {

    float min;
    float max;
    float progress;
    boolean showProgressInFloat;
    boolean touchToSeek;
    boolean showThumbText;
    boolean showSectionMark;
    boolean autoAdjustSectionMark;

    private final BubbleSeekBar bubbleSeekBar;

    BubbleConfigBuilder(BubbleSeekBar bubbleSeekBar) {
        this.bubbleSeekBar = bubbleSeekBar;
    }

    public BubbleConfigBuilder min(float min) {
        this.min = min;
        return this;
    }

    public BubbleConfigBuilder max(float max) {
        this.max = max;
        return this;
    }

    public BubbleConfigBuilder progress(float progress) {
        this.progress = progress;
        return this;
    }

    public BubbleConfigBuilder showProgressInFloat() {
        this.showProgressInFloat = true;
        return this;
    }

    public BubbleConfigBuilder touchToSeek() {
        this.touchToSeek = true;
        return this;
    }

    public BubbleConfigBuilder showThumbText() {
        this.showThumbText = true;
        return this;
    }

    public BubbleConfigBuilder showSectionMark() {
        this.showSectionMark = true;
        return this;
    }

    public BubbleConfigBuilder autoAdjustSectionMark() {
        this.autoAdjustSectionMark = true;
        return this;
    }

    /** Applies the settings to the seek bar. */
    public void build() {
        bubbleSeekBar.config(this);
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public float getProgress() {
        return progress;
    }
}
