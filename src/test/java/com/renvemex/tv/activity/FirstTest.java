/*
 * Runs Robolectric tests that launch the First activity against ConfigServer and check what its
 * config fetch produced. The tests look at the entries in ChannelWorker, the grid and its click
 * intent, toasts, the dialog, ad views and the refresh and exit menu items. ChannelWorker is
 * shared process-wide, so it is emptied before each test. The server rule serves the stock
 * documents unless a test replaces config.json through launch. Private fields of First are read by
 * name through reflection.
 */
package com.renvemex.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.renvemex.tv.ConfigServer;
import com.renvemex.tv.R;
import com.renvemex.tv.instance.ChannelWorker;
import com.startapp.android.publish.banner.Banner;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

/**
 * RobolectricTestRunner runs the activity on the JVM, so shadows stand in for toasts, logs,
 * dialogs, connectivity and started intents.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstTest {

    /**
     * The rule starts the server before each test and stops it after. It also makes AsyncTask work
     * run inline, so the fetch has finished by the time setupActivity returns.
     */
    @Rule
    public final ConfigServer server = new ConfigServer();

    @Before
    public void emptyChannels() {
        // addChannelBean only appends, so without this reset the entries from an earlier test
        // would add to this test's count.
        ChannelWorker.reloadChannelWorker();
    }

    private First launch(JSONObject config) {
        // The changed config must be served before setupActivity, because the fetch happens while
        // the activity is being created.
        server.serve("config.json", config.toJSONString());
        return Robolectric.setupActivity(First.class);
    }

    private static JSONArray list(String... values) {
        // Builds the list with a double-brace anonymous subclass; toJSONString still writes it as
        // a JSON array.
        return new JSONArray() {{ addAll(Arrays.asList(values)); }};
    }

    private static String startAppLog() {
        // Joins every line logged under this tag into one string, so tests look for a word with
        // contains.
        return ShadowLog.getLogsForTag("StartAppAd").toString();
    }

    @Test
    public void startLoadsChannelsAndShowsGrid() {
        // The stock stub config yields three channels, and the third one's show is expected to be
        // "Error".
        First first = Robolectric.setupActivity(First.class);

        assertEquals(3, ChannelWorker.getInstance().getCountChannelsBeans());
        assertEquals("Evening News", ChannelWorker.getInstance().getChannelBean(0).getShow());
        assertEquals("Error", ChannelWorker.getInstance().getChannelBean(2).getShow());

        RecyclerView grid = (RecyclerView) first.findViewById(R.id.notes_list);
        // The default qualifiers are portrait, which Utils.getColumnCount maps to 2 spans.
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // RecyclerView creates child views only during layout, so this explicit pass on a 1080 by
        // 1920 box binds all three tiles.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.channel_name);
            assertEquals(ChannelWorker.getInstance().getChannelBean(i).getName(), name.getText().toString());
        }

        // ChannelAdapter puts holder.getAdapterPosition into the extra, so tapping the second tile
        // must send 1.
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(first).getNextStartedActivity();
        assertEquals(Next.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra(first.getString(R.string.intent), -1));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "land")
    public void landscapeGridHasThreeColumns() {
        RecyclerView grid = (RecyclerView) Robolectric.setupActivity(First.class).findViewById(R.id.notes_list);
        assertEquals(3, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void offlineShowsToastAndFetchesNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, checkNetworkConnection returns false, so the test expects only
        // the error toast and zero channels.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Robolectric.setupActivity(First.class);

        assertEquals(app.getString(R.string.toast_message_net_conn_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ChannelWorker.getInstance().getCountChannelsBeans());
    }

    @Test
    public void publicationStatusShowsOnlyToast() throws Exception {
        JSONObject config = server.config();
        // Even with a valid dialog entry, publication status must leave only the toast: no pager
        // adapter, no ad views and no dialog.
        config.put("app_status", "publication");
        config.put("dialog", list("true", "Title", "Message", "http://localhost:18080/"));

        First first = launch(config);

        assertEquals(first.getString(R.string.toast_publishing), ShadowToast.getTextOfLatestToast());
        assertNull(((ViewPager) first.findViewById(R.id.viewpager)).getAdapter());
        assertEquals(0, ((LinearLayout) first.findViewById(R.id.adv_layout)).getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dialogShowsOnceAndConfirmOpensLink() throws Exception {
        JSONObject config = server.config();
        // The list follows setDialog's argument order: flag, title, message, link.
        config.put("dialog", list("true", "Update", "A new version", "http://localhost:18080/update"));
        First first = launch(config);

        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update", dialog.getTitleText());
        assertEquals("A new version", dialog.getContentText());

        // A refresh fetches the config again, yet the shown-dialogs count stays at 1, so the
        // dialog is not shown a second time.
        shadowOf(first).clickMenuItem(R.id.refresh);
        shadowOf(first.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent view = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost:18080/update", view.getDataString());
    }

    @Test
    public void admobAdsFollowConfig() throws Exception {
        JSONObject config = server.config();
        // The ten strings follow setAdvertisementInfo's order: admob for the main banner, the main
        // back page and the start page, with both video placements turned off.
        config.put("advertisement_info", list("true", "admob", "true", "admob", "true", "admob", "false", "", "false", ""));
        First first = launch(config);

        assertEquals("Welcome to Renvemex TV", ShadowToast.getTextOfLatestToast());
        LinearLayout ads = (LinearLayout) first.findViewById(R.id.adv_layout);
        assertEquals(1, ads.getChildCount());
        assertEquals("banner-main", ((AdView) ads.getChildAt(0)).getAdUnitId());
        // These field names are read by reflection, so renaming the fields in First breaks these
        // assertions.
        InterstitialAd start = ReflectionHelpers.getField(first, "startInterstitial");
        assertEquals("page-start", start.getAdUnitId());
        InterstitialAd back = ReflectionHelpers.getField(first, "interstitial");
        assertEquals("page-back-main", back.getAdUnitId());

        shadowOf(first).clickMenuItem(R.id.refresh);
        shadowOf(first.getMainLooper()).idle();
        // After a refresh there is still one child, and it is the same adView, so the banner is
        // not added twice.
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) == ReflectionHelpers.getField(first, "adView"));

        shadowOf(first).clickMenuItem(R.id.exit);
        assertTrue(first.isFinishing());
        assertFalse(startAppLog().contains("no page ad"));
    }

    @Test
    public void startAppAdsFollowConfig() throws Exception {
        JSONObject config = server.config();
        config.put("advertisement_info", list("true", "startapp", "true", "startapp", "true", "startapp", "false", "", "false", ""));
        First first = launch(config);

        LinearLayout ads = (LinearLayout) first.findViewById(R.id.adv_layout);
        assertTrue(ads.getChildAt(0) instanceof Banner);
        assertTrue(startAppLog().contains("showAd"));
        // With startapp as the provider, no admob back interstitial is created, so the field stays
        // null.
        assertNull(ReflectionHelpers.getField(first, "interstitial"));

        // A back press must reach StartApp, which logs onBackPressed, and must still finish the
        // activity.
        first.onBackPressed();
        assertTrue(startAppLog().contains("onBackPressed"));
        assertTrue(first.isFinishing());
    }

    @Test
    public void menuRefreshFetchesAgainAndExitFinishes() throws Exception {
        First first = Robolectric.setupActivity(First.class);
        // A file placed in the cache directory must be gone after the refresh.
        File cached = new File(first.getCacheDir(), "old");
        assertTrue(cached.createNewFile());
        JSONObject config = server.config();
        config.put("count", 2);
        server.serve("config.json", config.toJSONString());

        shadowOf(first).clickMenuItem(R.id.refresh);
        assertFalse(cached.exists());
        // Three channels before the refresh and two after, not five, show that the refresh
        // replaces the list instead of appending to it.
        assertEquals(2, ChannelWorker.getInstance().getCountChannelsBeans());

        shadowOf(first).clickMenuItem(R.id.exit);
        assertTrue(first.isFinishing());
    }

    @Test
    public void failedShowcastGivesErrorShows() throws Exception {
        JSONObject config = server.config();
        // ConfigServer answers 404 for a name that is neither served nor on disk, so every show
        // falls back to "Error" while all three channels still load.
        config.put("path_to_showcast_server", "http://localhost:18080/missing.json");
        launch(config);

        assertEquals(3, ChannelWorker.getInstance().getCountChannelsBeans());
        for (int i = 0; i < 3; i++) {
            assertEquals("Error", ChannelWorker.getInstance().getChannelBean(i).getShow());
        }
    }

    @Test
    public void shortAdvertisementInfoLoadsNothing() throws Exception {
        JSONObject config = server.config();
        // Two entries instead of ten must load no channels and leave the pager without an adapter.
        config.put("advertisement_info", list("true", "admob"));
        First first = launch(config);

        assertEquals(0, ChannelWorker.getInstance().getCountChannelsBeans());
        assertNull(((ViewPager) first.findViewById(R.id.viewpager)).getAdapter());
    }
}
