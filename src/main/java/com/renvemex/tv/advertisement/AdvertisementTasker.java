/*
 * Turns the remote advertising settings held by the Adv singleton into yes/no answers for each
 * screen and placement. Each boolean check needs the placement's flag to be on and its provider
 * string to be non-null and equal to a provider name from string resources. The toast methods show
 * a message only when one is configured.
 */
package com.renvemex.tv.advertisement;

import android.content.Context;

import com.renvemex.tv.R;
import com.renvemex.tv.utils.Utils;

public class AdvertisementTasker {
    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static AdvertisementTasker advertisementTasker;

    public static AdvertisementTasker getInstance() {
        if (advertisementTasker == null) {
            advertisementTasker = new AdvertisementTasker();
        }
        return advertisementTasker;
    }

    /**
     * Shows nothing when the main-activity message is null or empty; the null test runs first, so
     * isEmpty is never called on null.
     */
    public void toastMainActivity(Context con) {
        if (Adv.getInstance().getToastMessageMainAct() != null && !Adv.getInstance().getToastMessageMainAct().isEmpty()) {
            Utils.getInstance().showToast(con, Adv.getInstance().getToastMessageMainAct());
        }
    }

    public void toastVideoActivity(Context con) {
        if (Adv.getInstance().getToastMessageVideoAct() != null && !Adv.getInstance().getToastMessageVideoAct().isEmpty()) {
            Utils.getInstance().showToast(con, Adv.getInstance().getToastMessageVideoAct());
        }
    }

    /**
     * The null check comes before equals, so an unset provider gives false instead of a
     * NullPointerException; the text is compared with the advertisement_startapp resource.
     */
    public boolean bannerStartAppMainActivity(Context con) {
        return Adv.getInstance().getFlagBannerMainAct() && Adv.getInstance().getAdvBannerMainAct() != null
                && Adv.getInstance().getAdvBannerMainAct().equals(con.getString(R.string.advertisement_startapp));
    }

    /**
     * Same main-activity banner test as above, but compared with advertisement_admob, so one
     * configured value selects which provider's banner to show.
     */
    public boolean bannerAdmobMainActivity(Context con) {
        return Adv.getInstance().getFlagBannerMainAct() && Adv.getInstance().getAdvBannerMainAct() != null
                && Adv.getInstance().getAdvBannerMainAct().equals(con.getString(R.string.advertisement_admob));
    }

    /**
     * Needs the dialog flag plus a non-null title, message and link; unlike the toasts, empty
     * strings still pass.
     */
    public boolean dialog() {
        return Adv.getInstance().getFlagShowDialog() && Adv.getInstance().getDialogTitle() != null
                && Adv.getInstance().getDialogMessage() != null && Adv.getInstance().getDialogLink() != null;
    }

    /**
     * Checks the page shown when leaving the main activity, compared with the advertisement_admob
     * resource.
     */
    public boolean pageAdmobBackMainAct(Context con) {
        return Adv.getInstance().getFlagPageBackMainAct() && Adv.getInstance().getAdvPageBackMainAct() != null
                && Adv.getInstance().getAdvPageBackMainAct().equals(con.getString(R.string.advertisement_admob));
    }

    public boolean pageStartAppBackMainAct(Context con) {
        return Adv.getInstance().getFlagPageBackMainAct() && Adv.getInstance().getAdvPageBackMainAct() != null
                && Adv.getInstance().getAdvPageBackMainAct().equals(con.getString(R.string.advertisement_startapp));
    }

    /**
     * Checks the page shown at application start, using its own flag and provider value.
     */
    public boolean pageAdmobStartApplication(Context con) {
        return Adv.getInstance().getFlagPageStartApp() && Adv.getInstance().getAdvPageStartApp() != null
                && Adv.getInstance().getAdvPageStartApp().equals(con.getString(R.string.advertisement_admob));
    }

    public boolean pageStartAppStartApplication(Context con) {
        return Adv.getInstance().getFlagPageStartApp() && Adv.getInstance().getAdvPageStartApp() != null
                && Adv.getInstance().getAdvPageStartApp().equals(con.getString(R.string.advertisement_startapp));
    }

    /**
     * The video activity has its own banner flag and provider value, independent of the
     * main-activity banner.
     */
    public boolean bannerAdmobVideoActivity(Context con) {
        return Adv.getInstance().getFlagBannerVideoAct() && Adv.getInstance().getAdvBannerVideoAct() != null
                && Adv.getInstance().getAdvBannerVideoAct().equals(con.getString(R.string.advertisement_admob));
    }

    public boolean bannerStartAppVideoActivity(Context con) {
        return Adv.getInstance().getFlagBannerVideoAct() && Adv.getInstance().getAdvBannerVideoAct() != null
                && Adv.getInstance().getAdvBannerVideoAct().equals(con.getString(R.string.advertisement_startapp));
    }

    /**
     * Checks the page shown when leaving the video activity, compared with advertisement_admob.
     */
    public boolean pageAdmobBackVideoAct(Context con) {
        return Adv.getInstance().getFlagPageBackVideoAct() && Adv.getInstance().getAdvPageBackVideoAct() != null
                && Adv.getInstance().getAdvPageBackVideoAct().equals(con.getString(R.string.advertisement_admob));
    }

    public boolean pageStartAppBackVideoAct(Context con) {
        return Adv.getInstance().getFlagPageBackVideoAct() && Adv.getInstance().getAdvPageBackVideoAct() != null
                && Adv.getInstance().getAdvPageBackVideoAct().equals(con.getString(R.string.advertisement_startapp));
    }
}
