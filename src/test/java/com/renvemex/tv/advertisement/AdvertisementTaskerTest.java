/*
 * Checks each placement query of AdvertisementTasker against a single Adv configuration: a
 * placement reports true only when its flag is "true" and its provider names the SDK the query
 * asks about.
 */
package com.renvemex.tv.advertisement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementTaskerTest {

    @Test
    public void placementChecksNeedFlagAndMatchingProvider() {
        Context con = RuntimeEnvironment.getApplication();
        AdvertisementTasker advertisementTasker = AdvertisementTasker.getInstance();
        // The arguments are flag and provider pairs for the main banner, main back page, start
        // page, video banner and video back page.
        Adv.getInstance().setAdvertisementInfo("true", null, "true", "admob", "false", "admob",
                "true", "startapp", "true", "other");

        // A null provider turns the main banner off for both SDKs despite its "true" flag.
        assertFalse(advertisementTasker.bannerAdmobMainActivity(con) || advertisementTasker.bannerStartAppMainActivity(con));
        assertTrue(advertisementTasker.pageAdmobBackMainAct(con));
        assertFalse(advertisementTasker.pageStartAppBackMainAct(con));
        assertFalse(advertisementTasker.pageAdmobStartApplication(con));
        assertTrue(advertisementTasker.bannerStartAppVideoActivity(con));
        assertFalse(advertisementTasker.bannerAdmobVideoActivity(con));
        // The provider "other" matches neither SDK.
        assertFalse(advertisementTasker.pageAdmobBackVideoAct(con) || advertisementTasker.pageStartAppBackVideoAct(con));

        Adv.getInstance().setDialog("true", "Title", "Message", null);
        // dialog() stays false here even though the first argument is "true".
        assertFalse(advertisementTasker.dialog());
    }
}
