/*
 * Describes a challenge category: its name, a color kept as text, and two image paths.
 */
package com.brinevo.thirty.model;

import android.graphics.Color;

public class CategoryDetailModel {
    public int id;
    public String name;
    public String color;
    public String imagePath;
    public String heroImagePath;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    /**
     * The hex color parsed on every call.
     */
    public int getColorInt() {
        // Color.parseColor throws IllegalArgumentException for text it cannot read, so an
        // unreadable color string fails at each call here.
        return Color.parseColor(color);
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getHeroImagePath() {
        return heroImagePath;
    }
}
