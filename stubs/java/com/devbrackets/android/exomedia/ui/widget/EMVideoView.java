/*
 * Stand-in for ExoMedia's EMVideoView (the old API is not served here): a layout that hands
 * playback on to the framework's VideoView and keeps the scale mode it is given.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class EMVideoView extends FrameLayout {

    private final VideoView videoView;
    private ScaleType scaleType = ScaleType.FIT_CENTER;

    public EMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoURI(Uri uri) {
        videoView.setVideoURI(uri);
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                listener.onPrepared();
            }
        });
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /**
     * Only stores the mode for the tests to read by reflection; unlike ExoMedia's EMVideoView, the
     * picture is never rescaled.
     */
    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
