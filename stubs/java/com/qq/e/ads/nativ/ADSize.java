/* Stand-in for the com.qq.e ad SDK, which cannot be had here: an express ad's size (-1 full width, -2 auto height). */
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
