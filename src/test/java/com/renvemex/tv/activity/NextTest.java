/*
 * Robolectric tests for the Next video activity. Before each test, three channels go into the
 * ChannelWorker singleton and every ad placement in the Adv singleton is switched off. Each test
 * builds Next with a channel position extra and fires the VideoView's prepared callback through
 * its shadow. It then checks the played link, the scale mode, the visibility of the controls, the
 * volume and brightness restored on leaving, and the video-activity ads. Tests that want ads call
 * ads() again before opening the activity.
 */
package com.renvemex.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.renvemex.tv.R;
import com.renvemex.tv.advertisement.Adv;
import com.renvemex.tv.instance.ChannelWorker;
import com.startapp.android.publish.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NextTest {

    @Before
    public void loadChannels() {
        // Reloads the channel singleton before adding channels whose links end in 0.mp4 to 2.mp4,
        // so a test can tell from the link which position played.
        ChannelWorker.reloadChannelWorker();
        for (int i = 0; i < 3; i++) {
            ChannelWorker.getInstance().addChannelBean("Channel " + i, "http://localhost:18080/" + i + ".mp4", "", "Show");
        }
        // The admob test expects this text as the latest toast once the activity opens.
        Adv.getInstance().setToastMessage("main", "Tap the video");
        // Turns off both video-activity placements, so the default tests build no banner and no
        // page ad.
        ads("false", "", "false", "");
    }

    /**
     * The six fixed values turn off the main banner, the main back page and the start page, so
     * only the video-activity banner and back-page placements vary per test.
     */
    private static void ads(String banner, String bannerProvider, String page, String pageProvider) {
        Adv.getInstance().setAdvertisementInfo("false", "", "false", "", "false", "",
                banner, bannerProvider, page, pageProvider);
        // The admob test asserts these last two ids as the banner and interstitial ad unit ids.
        Adv.getInstance().setAdvertisementIds("", "", "", "banner-video", "page-back-video");
    }

    /**
     * setup() drives the activity through create, start and resume, so its views exist when the
     * test reads them.
     */
    private static ActivityController<Next> start(Intent intent) {
        return Robolectric.buildActivity(Next.class, intent).setup();
    }

    private static Next open(int position) {
        Context app = RuntimeEnvironment.getApplication();
        return start(new Intent(app, Next.class).putExtra(app.getString(R.string.intent), position)).get();
    }

    /**
     * Child 0 is the framework VideoView that the EMVideoView stub adds in its constructor, which
     * lets the test reach the Robolectric shadow.
     */
    private static VideoView video(Next next) {
        return (VideoView) ((EMVideoView) next.findViewById(R.id.video_view)).getChildAt(0);
    }

    /**
     * The stub has no getter, so the private scaleType field is read by reflection.
     */
    private static ScaleType scale(Next next) {
        return ReflectionHelpers.getField(next.findViewById(R.id.video_view), "scaleType");
    }

    private static Next prepared(Next next) {
        // A null MediaPlayer is passed because the stub's wrapper ignores it and calls the
        // no-argument onPrepared.
        shadowOf(video(next)).getOnPreparedListener().onPrepared(null);
        return next;
    }

    private static View button(Next next) {
        return next.findViewById(R.id.button);
    }

    @Test
    public void playsLinkOfChannelAtPosition() {
        assertEquals("http://localhost:18080/2.mp4", shadowOf(video(open(2))).getVideoURIString());
        Next withoutExtra = start(new Intent(RuntimeEnvironment.getApplication(), Next.class)).get();
        // With no extra, the activity plays 1.mp4, so the default position is 1.
        assertEquals("http://localhost:18080/1.mp4", shadowOf(video(withoutExtra)).getVideoURIString());
    }

    @Test
    public void preparedRestoresDefaultScaleStartsAndHidesUi() {
        Next next = prepared(open(0));

        assertEquals(ScaleType.FIT_CENTER, scale(next));
        assertTrue(video(next).isPlaying());
        assertEquals(View.INVISIBLE, button(next).getVisibility());
    }

    @Test
    public void tapOnVideoTogglesUi() {
        Next next = prepared(open(0));
        View videoView = next.findViewById(R.id.video_view);

        // Each tap flips the controls, so two taps return them to hidden.
        videoView.performClick();
        assertEquals(View.VISIBLE, button(next).getVisibility());
        videoView.performClick();
        assertEquals(View.INVISIBLE, button(next).getVisibility());
    }

    @Test
    public void buttonCyclesScaleWrapsAndSavesIt() {
        Next next = prepared(open(0));

        // Starting from FIT_CENTER, taps go to NONE, then CENTER_INSIDE, then CENTER.
        button(next).performClick();
        assertEquals(ScaleType.NONE, scale(next));
        button(next).performClick();
        assertEquals(ScaleType.CENTER_INSIDE, scale(next));
        button(next).performClick();
        assertEquals(ScaleType.CENTER, scale(next));

        // A fresh activity on another channel comes up in CENTER after prepare, so the chosen mode
        // outlives the activity.
        assertEquals(ScaleType.CENTER, scale(prepared(open(1))));
    }

    @Test
    public void leavingPausesRestoresVolumeAndBrightnessAndFinishes() {
        Context app = RuntimeEnvironment.getApplication();
        // 102 of the 0 to 255 setting range is 0.4, the window brightness asserted after leaving.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        ActivityController<Next> controller = start(new Intent(app, Next.class));
        Next next = prepared(controller.get());
        // The volume is raised from 5 to 9 while playing, so the later check shows that leaving
        // puts back the value seen at start.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);

        // Pausing and then stopping is the path that makes the activity pause the video, restore
        // the settings and finish.
        controller.pause().stop();

        assertEquals(ShadowVideoView.PAUSE, shadowOf(video(next)).getCurrentVideoState());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0.4f, next.getWindow().getAttributes().screenBrightness, 0.001f);
        assertTrue(next.isFinishing());
    }

    @Test
    public void admobAdsFollowConfig() {
        ads("true", "admob", "true", "admob");
        Next next = open(0);

        assertEquals("Tap the video", ShadowToast.getTextOfLatestToast());
        RelativeLayout layout = (RelativeLayout) next.findViewById(R.id.relative_layout);
        // The banner is added as the last child of the root layout.
        AdView banner = (AdView) layout.getChildAt(layout.getChildCount() - 1);
        assertEquals("banner-video", banner.getAdUnitId());
        prepared(next);
        // The banner hides with the controls once playback is prepared and comes back with them on
        // a tap.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        next.findViewById(R.id.video_view).performClick();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // The interstitial has no accessor, so its field is read by reflection.
        InterstitialAd page = ReflectionHelpers.getField(next, "interstitial");
        assertEquals("page-back-video", page.getAdUnitId());
        next.onBackPressed();
        assertTrue(next.isFinishing());
    }

    @Test
    public void startAppAdsFollowConfig() {
        ads("true", "startapp", "true", "startapp");
        Next next = prepared(open(0));

        RelativeLayout layout = (RelativeLayout) next.findViewById(R.id.relative_layout);
        View banner = layout.getChildAt(layout.getChildCount() - 1);
        assertTrue(banner instanceof Banner);
        assertEquals(View.INVISIBLE, banner.getVisibility());

        next.onBackPressed();
        // The StartAppAd stub logs once per onBackPressed or showAd, so exactly one of those calls
        // was made.
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
        assertTrue(next.isFinishing());
    }
}
