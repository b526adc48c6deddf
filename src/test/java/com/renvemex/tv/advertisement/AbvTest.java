package com.renvemex.tv.advertisement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbvTest {

    @Test
    public void placementChecksNeedFlagAndMatchingProvider() {
        Context con = RuntimeEnvironment.getApplication();
        Abv abv = Abv.getInsnance();
        Adv.getInstance().setAdvertisementInfo("true", null, "true", "admob", "false", "admob",
                "true", "startapp", "true", "other");

        assertFalse(abv.bannerAdmobMainActivity(con) || abv.bannerStartAppMainActivity(con));
        assertTrue(abv.pageAdmobBackMainAct(con));
        assertFalse(abv.pageStartAppBackMainAct(con));
        assertFalse(abv.pageAdmobStartApplication(con));
        assertTrue(abv.bannerStartAppVideoActivity(con));
        assertFalse(abv.bannerAdmobVideoActivity(con));
        assertFalse(abv.pageAdmobBackVideoAct(con) || abv.pageStartAppBackVideoAct(con));

        Adv.getInstance().setDialog("true", "Title", "Message", null);
        assertFalse(abv.dialog());
    }
}
