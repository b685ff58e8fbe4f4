/*
 * Each constant selects the lower-case named asset that TextLoadTask reads.
 */
package com.brivorio.joke.task;

public enum TextCategory {
    DWYM, KXZH, LJJZW, LXH, QGYM, XYYM, YJJD;
}
