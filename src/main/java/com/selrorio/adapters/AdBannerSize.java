/*
 * Picks a banner size from the screen width and keeps it as strings: up to 480 gives 320 by 48, up
 * to 727 gives 468 by 60, and 728 or wider gives 728 by 90.
 */
package com.selrorio.adapters;

final class AdBannerSize {
    private String width = "320";
    private String height = "48";
    private int screenWidth = -1;

    public AdBannerSize(int screenWidth) {

        this.screenWidth = screenWidth;
        // Example: a 600-pixel screen fails this test and, being under 728, gets 468 by 60.
        if (this.screenWidth <= 480) {
            this.width = "320";
            this.height = "48";
        } else if (this.screenWidth < 728) {
            this.width = "468";
            this.height = "60";
        } else if (this.screenWidth >= 728) {
            this.width = "728";
            this.height = "90";
        }
    }

    public final String getWidth() {
        return this.width;
    }

    public final String getHeight() {
        return this.height;
    }

}
