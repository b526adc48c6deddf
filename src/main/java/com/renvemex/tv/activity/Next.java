/*
 * Plays one channel full screen in an EMVideoView; the channel is picked by an int intent extra
 * used as an index into ChannelWorker. Tapping the video toggles the scale button, the banner and
 * the system bars. The button cycles through five scale modes, and the chosen mode is saved to
 * this activity's preferences. That mode is applied again in onPrepared before playback starts.
 * Screen brightness and music volume are read in onCreate and written back in onStop, which also
 * finishes the activity.
 */
package com.renvemex.tv.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.renvemex.tv.R;
import com.renvemex.tv.advertisement.AdvertisementTasker;
import com.renvemex.tv.advertisement.Adv;
import com.renvemex.tv.instance.ChannelWorker;
import com.renvemex.tv.utils.Utils;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

/**
 * Full-screen player for one channel from ChannelWorker; the saved scale mode is restored once the
 * video is prepared.
 */
public class Next extends Activity implements OnPreparedListener {

    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Index passed to ChannelWorker.getChannelBean; it defaults to 1 when the intent carries no
     * extra under the R.string.intent key.
     */
    private int position;
    /**
     * Set only when onStop actually paused a playing video, so that onStart resumes playback only
     * in that case.
     */
    protected boolean pausedInOnStop = false;
    private RelativeLayout mainLayout;
    private Banner startAppBanner;
    private AdView adView;
    private InterstitialAd interstitial;
    private EMVideoView videoView;
    private Button button;
    private SharedPreferences sharedPreferences;
    /**
     * Scale mode from 0 to 4, using the same mapping in the button handler and in loadPreferences.
     * It stays 0 until onPrepared loads the saved value, so a tap before that goes to 1.
     */
    private int videoLayout;
    /**
     * System brightness read in onCreate; onStop applies it to this window as the brightness to
     * return to.
     */
    private int curBright = 0;
    /**
     * Music stream volume read in onCreate, and written back in onStop.
     */
    private int curVol = 0;
    private AudioManager audioManager;

    @Override
    public void onCreate(Bundle icicle) {

        super.onCreate(icicle);

        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

	    StartAppSDK.init( this, "YOUR_STARTAPP_APP_ID", true );

        setContentView(R.layout.activity_video);

        // The listeners and banner code below use these fields, so the views must be looked up
        // first.
        findViewsById();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        curBright = getScreenBrightness();
        curVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        videoView.setOnPreparedListener(this);

        AdvertisementTasker.getInstance().toastVideoActivity(getApplicationContext());

        position = getIntent().getIntExtra(getString(R.string.intent), 1);

        videoView.setVideoURI(Uri.parse(ChannelWorker.getInstance().getChannelBean(position).getLink()));

        videoView.setOnClickListener(view -> {
            if (button.getVisibility() == View.VISIBLE) {
                hideUI();
            } else {
                showUI();
            }
        });

        button.setOnClickListener(v -> {
            // Wraps 4 back to 0. Example: saved 3 (FIT_CENTER), one tap gives 4 (NONE), the next
            // tap gives 5, which becomes 0 (CENTER_INSIDE).
            videoLayout = videoLayout + 1;

            if (videoLayout == 5) {
                videoLayout = 0;
            }

            switch (videoLayout) {
                case 0:
                    videoView.setScaleType(ScaleType.CENTER_INSIDE);
                    break;
                case 1:
                    videoView.setScaleType(ScaleType.CENTER);
                    break;
                case 2:
                    videoView.setScaleType(ScaleType.CENTER_CROP);
                    break;
                case 3:
                    videoView.setScaleType(ScaleType.FIT_CENTER);
                    break;
                case 4:
                    videoView.setScaleType(ScaleType.NONE);
                    break;
                default:
                    break;
            }

            // Saved on every tap; getPreferences is keyed by activity class, so the next channel
            // opened here starts in the same mode.
            savePreferences();
        });

        // The AdMob banner is added without layout params, while the StartApp banner below is
        // pinned to the top centre. If both flags are on, both are added, since nothing checks for
        // an existing child.
        if (AdvertisementTasker.getInstance().bannerAdmobVideoActivity(getApplicationContext())) {
            adView = new AdView(Next.this);
            adView.setAdUnitId(Adv.getInstance().getIdBannerVideoAct());
            adView.setAdSize(AdSize.BANNER);
            mainLayout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }

        if (AdvertisementTasker.getInstance().bannerStartAppVideoActivity(getApplicationContext())) {
            startAppBanner = new Banner(getApplicationContext());
            RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mainLayout.addView(startAppBanner, bannerParameters);
        }

        // Loaded up front so that it is ready by the time onBackPressed checks isLoaded().
        if (AdvertisementTasker.getInstance().pageAdmobBackVideoAct(getApplicationContext())) {
            interstitial = new InterstitialAd(getApplicationContext());
            interstitial.setAdUnitId(Adv.getInstance().getIdPageBackVideoAct());
            interstitial.loadAd(new AdRequest.Builder().build());
        }

    }

    private void findViewsById() {

        videoView = findViewById(R.id.video_view);
        button = findViewById(R.id.button);
        mainLayout = findViewById(R.id.relative_layout);
    }

    /**
     * Reads the system brightness setting, with 0 when it is absent; on an exception it shows a
     * toast and still returns 0.
     */
    private int getScreenBrightness() {
        int screenBrightnessValue = 0;
        try {
            screenBrightnessValue = Settings.System.getInt(getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        } catch (Exception e) {
            Utils.getInstance().showToast(getApplicationContext(), getString(R.string.exeption));
        }
        return screenBrightnessValue;
    }

    /**
     * Changes only this window's brightness, not the system setting; for example, a stored 128
     * becomes 128 / 255f, about 0.50.
     */
    private void setScreenBrightness(int brightnessValue) {
        // The setting runs from 0 to 255; the window takes 0 to 1.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = brightnessValue / 255f;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * The saved scale mode is applied before start(), and the controls are hidden once playback
     * begins.
     */
    @Override
    public void onPrepared() {

        loadPreferences();

        videoView.start();
        hideUI();

    }

    /**
     * API 14 and 15 get only HIDE_NAVIGATION, while API 16 and up also get FULLSCREEN; below 14
     * nothing is hidden. The StartApp banner is hidden only when the AdMob flag is off. With the
     * button hidden, the next tap on the video calls showUI.
     */
    @SuppressLint("NewApi")
    private void hideUI() {

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH || Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (AdvertisementTasker.getInstance().bannerAdmobVideoActivity(getApplicationContext())) {
                if (adView != null) {
                    adView.setVisibility(View.INVISIBLE);
                }
            } else if (AdvertisementTasker.getInstance().bannerStartAppVideoActivity(getApplicationContext())) {
                if (startAppAd != null) {
                    startAppBanner.setVisibility(View.INVISIBLE);
                }
            }

            mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            button.setVisibility(View.INVISIBLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (AdvertisementTasker.getInstance().bannerAdmobVideoActivity(getApplicationContext())) {
                if (adView != null) {
                    adView.setVisibility(View.INVISIBLE);
                }
            } else if (AdvertisementTasker.getInstance().bannerStartAppVideoActivity(getApplicationContext())) {
                if (startAppBanner != null) {
                    startAppBanner.setVisibility(View.INVISIBLE);
                }
            }

            mainLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION );

            button.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * No version check here. The same flag order as hideUI applies: the AdMob banner takes
     * precedence over the StartApp one.
     */
    private void showUI() {

        if (AdvertisementTasker.getInstance().bannerAdmobVideoActivity(getApplicationContext())) {
            if (adView != null) {
                adView.setVisibility(View.VISIBLE);
            }
        } else if (AdvertisementTasker.getInstance().bannerStartAppVideoActivity(getApplicationContext())) {
            if (startAppAd != null) {
                startAppBanner.setVisibility(View.VISIBLE);
            }
        }

        mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        button.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onPause() {
        // As in First, the AdMob banner is paused before super and the StartApp ad after it.
        if (AdvertisementTasker.getInstance().bannerAdmobVideoActivity(getApplicationContext())) {
            if (adView != null) {
                adView.pause();
            }
        }
        super.onPause();
        if (AdvertisementTasker.getInstance().bannerStartAppVideoActivity(getApplicationContext())) {
            if (startAppAd != null) {
                startAppAd.onPause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AdvertisementTasker.getInstance().bannerAdmobVideoActivity(getApplicationContext())) {
            if (adView != null) {
                adView.resume();
            }
        }
        if (AdvertisementTasker.getInstance().bannerStartAppVideoActivity(getApplicationContext())) {
            if (startAppAd != null) {
                startAppAd.onResume();
            }
        }
    }

    /**
     * Pauses a playing video and restores brightness and volume, with flag 0 so no volume UI
     * appears. It then finishes, so leaving this screen ends it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (videoView.isPlaying()) {
            pausedInOnStop = true;
            videoView.pause();
        }
        try {
            setScreenBrightness(curBright);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVol, 0);
        } catch (Exception e) {
            Utils.getInstance().showToast(getApplicationContext(), getString(R.string.exeption));
        }
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts only a video that onStop paused itself; a video that was not playing at stop
        // stays as it was.
        if (pausedInOnStop) {
            videoView.start();
            pausedInOnStop = false;
        }
    }

    @Override
    public void onBackPressed() {
        // StartApp's back handling runs first, then the AdMob interstitial is shown if it has
        // loaded, before super closes the screen.
        if (AdvertisementTasker.getInstance().pageStartAppBackVideoAct(getApplicationContext())) {
            if (startAppAd != null) {
                startAppAd.onBackPressed();
            }
        }
        if (AdvertisementTasker.getInstance().pageAdmobBackVideoAct(getApplicationContext())) {
            if (interstitial != null && interstitial.isLoaded()) {
                interstitial.show();
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (AdvertisementTasker.getInstance().bannerAdmobVideoActivity(getApplicationContext())) {
            if (adView != null) {
                adView.destroy();
            }
        }
        super.onDestroy();
    }

    private void savePreferences() {
        sharedPreferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("saveState", videoLayout);
        // commit() writes synchronously, so the mode is stored before the handler returns.
        editor.commit();
    }

    private void loadPreferences() {
        sharedPreferences = getPreferences(MODE_PRIVATE);
        // Defaults to 3 (FIT_CENTER) when nothing has been saved; a value outside 0 to 4 leaves
        // the current scale unchanged.
        videoLayout = sharedPreferences.getInt("saveState", 3);
        switch (videoLayout) {
            case 0:
                videoView.setScaleType(ScaleType.CENTER_INSIDE);
                break;
            case 1:
                videoView.setScaleType(ScaleType.CENTER);
                break;
            case 2:
                videoView.setScaleType(ScaleType.CENTER_CROP);
                break;
            case 3:
                videoView.setScaleType(ScaleType.FIT_CENTER);
                break;
            case 4:
                videoView.setScaleType(ScaleType.NONE);
                break;
            default:
                break;
        }
    }

}
