// Replacement doing the real work: builds a solid, optionally rounded GradientDrawable.
package com.github.commons.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class SolidDrawableBuilder {
    private int normalColor;
    private float radius;

    public SolidDrawableBuilder setNormalColor(int color) {
        this.normalColor = color;
        return this;
    }

    /** Corner radius in px for all four corners. */
    public SolidDrawableBuilder round(float radius) {
        this.radius = radius;
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(normalColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
