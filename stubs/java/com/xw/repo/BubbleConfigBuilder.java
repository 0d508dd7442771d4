/*
 * Stand-in for BubbleSeekBar's BubbleConfigBuilder (com.xw.repo, not served by any registry): the
 * settings of a BubbleSeekBar, taken by build(). Only the range matters to the stand-in; the look
 * settings change nothing.
 */
package com.xw.repo;

public class BubbleConfigBuilder {

    float min;
    float max;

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

    public BubbleConfigBuilder touchToSeek() {
        return this;
    }

    public BubbleConfigBuilder showThumbText() {
        return this;
    }

    /** Applies the settings to the seek bar. */
    public void build() {
        bubbleSeekBar.config(this);
    }
}
