/*
 * Plain mutable holder for one ad's type, title, link, image and click URLs and icon drawable,
 * filled through setters and read through getters; url can be set but has no getter, and nothing
 * here validates the values.
 */
package com.selrorio.adapters;

import android.graphics.drawable.Drawable;

final class SuizongAdInfo {
    private int type;
    private String title;
    private String url;
    private String imageUrl;
    private String clickUrl;
    private Drawable icon;

    /**
     * Every field starts at its default, zero for type and null for the rest, until a setter fills
     * it.
     */
    public SuizongAdInfo() {
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public final String getClickUrl() {
        return this.clickUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }
}
