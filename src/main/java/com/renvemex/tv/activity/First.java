/*
 * Main screen that downloads a JSON config and fills the shared Adv and ChannelWorker singletons
 * from it, then builds the tab pager and the ad views. It fetches in onCreate and onRestart, and
 * from the refresh menu item, each time through a new AsyncJsonParser. The work is split across
 * threads: doInBackground writes the singletons and the app_status_publication field, and
 * onPostExecute reads them on the main thread. Flags from AdvertisementTasker gate every ad call
 * in the lifecycle, menu and back handlers. adView and interstitial stay null until an
 * onPostExecute with at least one channel reaches their setup.
 */
package com.renvemex.tv.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.renvemex.tv.R;
import com.renvemex.tv.adapter.TabFragmentAdapter;
import com.renvemex.tv.advertisement.AdvertisementTasker;
import com.renvemex.tv.advertisement.Adv;
import com.renvemex.tv.instance.ChannelWorker;
import com.renvemex.tv.utils.Utils;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class First extends AppCompatActivity {

    /**
     * Holds at most one banner; the getChildCount() < 1 checks in onPostExecute use it to tell
     * whether a banner is already shown.
     */
    private LinearLayout adv_layout;
    private AdView adView;
    private InterstitialAd interstitial;
    private InterstitialAd startInterstitial;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Built with this activity at field initialisation and never reassigned, so it is non-null for
     * the life of the instance.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Set once the promo dialog has been shown, so refetches from onRestart or refresh in the same
     * instance do not show it again.
     */
    private boolean dialog_is_showed = false;
    /**
     * Only ever set to true. Once a fetch reports the publication status, later
     * fetches in this instance also skip tab and ad setup.
     */
    private boolean app_status_publication = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Clears the cache directory on every launch; trimCache swallows any exception, so a
        // failed delete never stops startup.
        trimCache();

	    StartAppSDK.init( this, "YOUR_STARTAPP_APP_ID", true );

        setContentView(R.layout.activity_main);

        adv_layout = findViewById(R.id.adv_layout);

        // With no connection nothing is fetched and ChannelWorker is not touched, so no tabs or
        // ads are set up and only a toast is shown.
        if (Utils.getInstance().checkNetworkConnection(getApplicationContext())) {
            new AsyncJsonParser().execute();
        } else {
            Utils.getInstance().showToast(getApplicationContext(), getString(R.string.toast_message_net_conn_error));
        }

    }

    /**
     * Called from onPostExecute each time a fetch yields channels, so each refetch gives the pager
     * a new adapter; an offscreen limit of 1 keeps one page on either side of the current one
     * alive.
     */
    private void setupTabs() {

        ViewPager viewpager = findViewById(R.id.viewpager);
        viewpager.setAdapter(new TabFragmentAdapter(this, getSupportFragmentManager()));
        viewpager.setOffscreenPageLimit(1);

    }

    /**
     * The AdMob banner is paused before super and the StartApp ad after it, each only when its
     * flag is on.
     */
    @Override
    public void onPause() {
        if (AdvertisementTasker.getInstance().bannerAdmobMainActivity(getApplicationContext()) && adView != null) {
            adView.pause();
        }
        super.onPause();
        if (AdvertisementTasker.getInstance().bannerStartAppMainActivity(getApplicationContext()) && startAppAd != null) {
            startAppAd.onPause();
        }
    }

    /**
     * Refetches when the screen comes back into view; unlike onCreate, it shows no toast when
     * offline.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (Utils.getInstance().checkNetworkConnection(getApplicationContext())) {
            new AsyncJsonParser().execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AdvertisementTasker.getInstance().bannerAdmobMainActivity(getApplicationContext()) && adView != null) {
            adView.resume();
        }
        if (AdvertisementTasker.getInstance().bannerStartAppMainActivity(getApplicationContext()) && startAppAd != null) {
            startAppAd.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (AdvertisementTasker.getInstance().bannerAdmobMainActivity(getApplicationContext()) && adView != null) {
            adView.destroy();
        }
        dialog_is_showed = false;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        new MenuInflater(this).inflate(R.menu.main, menu);
        return true;

    }

    /**
     * Both handled items fall through to super, as does any other item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.exit:
                // The exit interstitial is shown only if it has finished loading; finish() runs
                // right after whether or not an ad was shown.
                if (AdvertisementTasker.getInstance().pageAdmobBackMainAct(getApplicationContext())) {
                    if (interstitial != null && interstitial.isLoaded()) {
                        interstitial.show();
                    }
                }
                if (AdvertisementTasker.getInstance().pageStartAppBackMainAct(getApplicationContext()) && startAppAd != null) {
                    startAppAd.onBackPressed();
                }
                finish();
                break;
            case R.id.refresh:
                // Same path as onCreate, but silent when offline; the cache is cleared before the
                // new fetch starts.
                if (Utils.getInstance().checkNetworkConnection(getApplicationContext())) {
                    trimCache();
                    new AsyncJsonParser().execute();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // StartApp's back handling runs before the AdMob interstitial check, and
        // super.onBackPressed then closes the screen.
        if (AdvertisementTasker.getInstance().pageStartAppBackMainAct(getApplicationContext())) {
            if (startAppAd != null) {
                startAppAd.onBackPressed();
            }
        }
        if (AdvertisementTasker.getInstance().pageAdmobBackMainAct(getApplicationContext())) {
            if (interstitial != null && interstitial.isLoaded()) {
                interstitial.show();
            }
        }
        super.onBackPressed();
    }

    /**
     * Deletes the cache directory itself along with its contents, not just the files inside it.
     */
    public void trimCache() {
        try {
            File dir = getCacheDir();
            if (dir!= null && dir.isDirectory())
            {
                deleteDir(dir);
            }
        } catch (Exception e) { }
    }

    /**
     * Deletes depth-first, so each directory is already empty when its own delete() runs. It
     * returns false at the first child that cannot be deleted, leaving the remaining entries in
     * place. A plain file skips the loop and is deleted directly; for example, for
     * cache/sub/b.txt, b.txt is removed, then sub, then cache.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Fetches the config on a background thread and fills ChannelWorker; onPostExecute then builds
     * the UI on the main thread.
     */
    class AsyncJsonParser extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.getInstance().printToLogs("onPreExecute");
        }

        /**
         * Everything runs in one outer try, so the first failure stops the rest of the parse. Adv
         * may then be only partly filled. If the failure comes before reloadChannelWorker,
         * ChannelWorker keeps the channels from the previous fetch. The method always returns
         * null.
         */
        @Override
        protected Void doInBackground(Void... params) {
            JSONObject jsonObjectConf;
            // Starts empty, so if the second fetch fails, the loop below finds it empty and gives
            // every channel "Error".
            JSONObject jsonObjectShowCast = new JSONObject();
            JSONParser parser;

            try {

                // Lines are joined without newlines; the JSON parser does not need them.
                StringBuffer stringBufferConf = new StringBuffer();

                URL urlConf = new URL(getString(R.string.db_path));
                BufferedReader readerConf = new BufferedReader(new InputStreamReader(urlConf.openStream()));

                String line_conf;
                try {
                    while ((line_conf = readerConf.readLine()) != null) {
                        stringBufferConf.append(line_conf);
                    }
                } finally {
                    readerConf.close();
                }
                parser = new JSONParser();
                jsonObjectConf = (JSONObject) parser.parse(stringBufferConf.toString());

                // get(...) returns null for a missing key, so toString() throws and the outer
                // catch ends the parse. A matching value only sets the flag; no branch here ever
                // clears it.
                if (jsonObjectConf.get(getString(R.string.app_status)).toString().equals(getString(R.string.app_status_publication))) {
                    app_status_publication = true;
                }

                // The config itself names the URL of the second JSON document, whose keys are
                // matched against each channel entry below.
                String path_to_showcast_server = jsonObjectConf.get("path_to_showcast_server").toString();

                StringBuffer stringBufferShowCast = new StringBuffer();
                // This inner try lets a failed second fetch be logged without aborting, so the
                // channels still load with "Error" as their fourth value.
                try {
                    URL urlShowCast = new URL(path_to_showcast_server);
                    BufferedReader readerShowCast = new BufferedReader(new InputStreamReader(urlShowCast.openStream()));
                    String line_show_cast;
                    try {
                        while ((line_show_cast = readerShowCast.readLine()) != null) {
                            stringBufferShowCast.append(line_show_cast);
                        }
                    } finally {
                        readerShowCast.close();
                    }
                    jsonObjectShowCast = (JSONObject) parser.parse(stringBufferShowCast.toString());
                    Utils.getInstance().printToLogs(jsonObjectShowCast.toJSONString());
                } catch (Exception e) {
                    Utils.getInstance().printToLogs(getString(R.string.exeption));
                    Utils.getInstance().printToLogs(Utils.getInstance().getPrintStackTrace(e));

                }

                // Needs at least 2 entries; a shorter array throws IndexOutOfBoundsException, and
                // the outer catch skips everything after it.
                JSONArray jsonArrayToastMessage = (JSONArray) jsonObjectConf.get(getString(R.string.toast_message));
                Adv.getInstance().setToastMessage(jsonArrayToastMessage.get(0).toString(), jsonArrayToastMessage.get(1).toString());

                // Needs at least 10 entries, passed to Adv by position; the same abort applies if
                // it is shorter.
                JSONArray jsonArrayAdvertisementInfo = (JSONArray) jsonObjectConf.get(getString(R.string.advertisement_info));
                Utils.getInstance().printToLogs(jsonArrayAdvertisementInfo.toString());
                Adv.getInstance().setAdvertisementInfo(
                        jsonArrayAdvertisementInfo.get(0).toString(),
                        jsonArrayAdvertisementInfo.get(1).toString(),
                        jsonArrayAdvertisementInfo.get(2).toString(),
                        jsonArrayAdvertisementInfo.get(3).toString(),
                        jsonArrayAdvertisementInfo.get(4).toString(),
                        jsonArrayAdvertisementInfo.get(5).toString(),
                        jsonArrayAdvertisementInfo.get(6).toString(),
                        jsonArrayAdvertisementInfo.get(7).toString(),
                        jsonArrayAdvertisementInfo.get(8).toString(),
                        jsonArrayAdvertisementInfo.get(9).toString());

                // Positions 0 to 3 go to Adv.setDialog, whose getters later give the title,
                // message and link for the promo dialog.
                JSONArray jsonArrayDialog = (JSONArray) jsonObjectConf.get(getString(R.string.dialog));
                Adv.getInstance().setDialog(
                        jsonArrayDialog.get(0).toString(),
                        jsonArrayDialog.get(1).toString(),
                        jsonArrayDialog.get(2).toString(),
                        jsonArrayDialog.get(3).toString());

                // Needs at least 5 ad unit ids, passed by position; the getters used later read
                // them back for each banner and interstitial.
                JSONArray jsonArrayAdvertisementId = (JSONArray) jsonObjectConf.get(getString(R.string.advertisement_id));
                Adv.getInstance().setAdvertisementIds(
                        jsonArrayAdvertisementId.get(0).toString(),
                        jsonArrayAdvertisementId.get(1).toString(),
                        jsonArrayAdvertisementId.get(2).toString(),
                        jsonArrayAdvertisementId.get(3).toString(),
                        jsonArrayAdvertisementId.get(4).toString());

                // Channel entries sit under the string keys "1" to count. A count of 0 leaves
                // ChannelWorker empty, and onPostExecute then does nothing.
                int count = Integer.parseInt(jsonObjectConf.get("count").toString());
                Utils.getInstance().printToLogs(String.valueOf(count));

                // Called once per fetch, before any addChannelBean, and only after every Adv
                // setter above has succeeded.
                ChannelWorker.reloadChannelWorker();

                // Example: count = 3 reads the arrays under "1", "2" and "3". Positions 0 to 2 of
                // each array go to addChannelBean, and position 3 is the lookup key into the
                // second document.
                for (int i = 1; i <= count; i++) {
                    JSONArray jsonArray = (JSONArray) jsonObjectConf.get(String.valueOf(i));
                    Utils.getInstance().printToLogs(jsonArray.get(3).toString());
                    // The lookup uses the array element itself as the key, so it matches only when
                    // that element is a JSON string equal to a key in the second document. A
                    // numeric element never matches a string key and yields "Error".
                    if (jsonObjectShowCast== null || jsonObjectShowCast.get(jsonArray.get(3)) == null || jsonObjectShowCast.isEmpty()){
                        ChannelWorker.getInstance().addChannelBean(jsonArray.get(0).toString(), jsonArray.get(1).toString(), jsonArray.get(2).toString(), "Error");
                        Utils.getInstance().printToLogs(jsonArray.get(0).toString() + jsonArray.get(1).toString() + jsonArray.get(2).toString() + "Error");
                    } else {
                        ChannelWorker.getInstance().addChannelBean(jsonArray.get(0).toString(), jsonArray.get(1).toString(), jsonArray.get(2).toString(), jsonObjectShowCast.get(jsonArray.get(3)).toString());
                        Utils.getInstance().printToLogs(jsonArray.get(0).toString() + jsonArray.get(1).toString() + jsonArray.get(2).toString() + jsonObjectShowCast.get(jsonArray.get(3)).toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.getInstance().printToLogs(Utils.getInstance().getPrintStackTrace(e));
            }
            return null;
        }

        /**
         * Runs on the main thread. If the fetch failed before ChannelWorker was reloaded, the
         * previous channels are still there, so the count check passes and the UI is set up again.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Utils.getInstance().printToLogs("onPostExecute");

            if (ChannelWorker.getInstance().getCountChannelsBeans() != 0) {

                // In the publication state only a toast is shown; no tabs, banners, interstitials
                // or dialog are created.
                if (app_status_publication) {
                    Utils.getInstance().showToast(getApplication(), getString(R.string.toast_publishing));
                } else {

                    setupTabs();

                    // Runs on every successful fetch, so refresh and onRestart repeat this toast.
                    AdvertisementTasker.getInstance().toastMainActivity(getApplicationContext());

                    // The AdMob banner is made only while adv_layout is empty, so a refetch keeps
                    // the banner shown (and adView pointing at it) instead of stacking banners.
                    if (AdvertisementTasker.getInstance().bannerAdmobMainActivity(getApplicationContext()) && adv_layout.getChildCount() < 1) {
                        adView = new AdView(First.this);
                        adView.setAdUnitId(Adv.getInstance().getIdBannerMainAct());
                        adView.setAdSize(AdSize.BANNER);
                        // Only the first view is added to adv_layout. With both providers enabled,
                        // the AdMob banner is added first and the StartApp one is skipped.
                        if (adv_layout.getChildCount() < 1) {
                            adv_layout.addView(adView);
                        }
                        adView.loadAd(new AdRequest.Builder().build());
                    }

                    // A StartApp banner is built whenever its flag is on, but it is added only
                    // when adv_layout is still empty; otherwise the new instance is not added to
                    // any layout.
                    if (AdvertisementTasker.getInstance().bannerStartAppMainActivity(getApplicationContext())) {
                        Banner startAppBanner = new Banner(getApplicationContext());
                        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        if (adv_layout.getChildCount() < 1) {
                            adv_layout.addView(startAppBanner);
                        }
                    }

                    // Recreated on every fetch, replacing the previous reference, so back and exit
                    // only ever show the newest interstitial, and only once it has loaded.
                    if (AdvertisementTasker.getInstance().pageAdmobBackMainAct(getApplicationContext())) {
                        interstitial = new InterstitialAd(getApplicationContext());
                        interstitial.setAdUnitId(Adv.getInstance().getIdPageBackMainAct());
                        interstitial.loadAd(new AdRequest.Builder().build());
                    }

                    if (AdvertisementTasker.getInstance().dialog()) {
                        // dialog_is_showed limits the dialog to one showing per activity instance,
                        // however many fetches complete.
                        if (!dialog_is_showed) {
                            sweetAlertDialog = new SweetAlertDialog(First.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(Adv.getInstance().getDialogTitle())
                                    .setContentText(Adv.getInstance().getDialogMessage())
                                    .setCancelText(getString(R.string.dialod_no))
                                    .setConfirmText(getString(R.string.dialod_yes))
                                    .showCancelButton(false)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                                                sweetAlertDialog.dismiss();
                                            }
                                        }
                                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        // The confirm handler dismisses the dialog before opening
                                        // the configured link.
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                                                sweetAlertDialog.dismiss();
                                            }
                                            // startActivity throws ActivityNotFoundException when
                                            // no installed app can open the link.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Adv.getInstance().getDialogLink())));
                                        }
                                    });
                            sweetAlertDialog.show();
                            dialog_is_showed = true;
                        }
                    }

                    // The start-of-application page ad shows as soon as AdMob has loaded it.
                    if (AdvertisementTasker.getInstance().pageAdmobStartApplication(getApplicationContext())) {
                        // Created again on each fetch, so each refresh or onRestart that passes
                        // the flag check loads and shows another start interstitial.
                        startInterstitial = new InterstitialAd(getApplicationContext());
                        startInterstitial.setAdUnitId(Adv.getInstance().getIdPageStartApp());
                        startInterstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                startInterstitial.show();
                            }
                        });
                        startInterstitial.loadAd(new AdRequest.Builder().build());
                    }
                    // Like the AdMob start ad above, this runs on every completed fetch, not only
                    // on the first launch.
                    if (AdvertisementTasker.getInstance().pageStartAppStartApplication(getApplicationContext())) {
                        startAppAd.showAd();
                    }

                }
            }
        }
    }

}
