/*
 * Stand-in for ExoMedia's prepared listener (the old API is not served here).
 */
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {

    void onPrepared();
}
