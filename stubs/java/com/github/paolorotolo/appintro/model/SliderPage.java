/*
 * Stand-in for AppIntro's SliderPage (com.github.paolorotolo.appintro; Central serves only the
 * support-library AppIntro 4.1.0, which cannot mix with androidx): what one slide shows.
 */
package com.github.paolorotolo.appintro.model;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

public class SliderPage {
    private CharSequence title;
    private CharSequence description;
    @DrawableRes
    private int imageDrawable;
    @ColorInt
    private int bgColor;
    @ColorInt
    private int titleColor;
    @ColorInt
    private int descColor;

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getDescription() {
        return description;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(@DrawableRes int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(@ColorInt int bgColor) {
        this.bgColor = bgColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(@ColorInt int titleColor) {
        this.titleColor = titleColor;
    }

    public int getDescColor() {
        return descColor;
    }

    public void setDescColor(@ColorInt int descColor) {
        this.descColor = descColor;
    }
}
