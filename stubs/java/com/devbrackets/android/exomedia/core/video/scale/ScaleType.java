/*
 * Stand-in for ExoMedia's video scale modes (the old API is not served here).
 */
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    CENTER,
    CENTER_CROP,
    CENTER_INSIDE,
    FIT_CENTER,
    NONE
}
