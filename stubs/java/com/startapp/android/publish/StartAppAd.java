/*
 * Stand-in for the StartApp SDK's page (interstitial) ad, which no registry here serves: an ad
 * service, so no ad shows; each page-ad request is only logged under the tag "StartAppAd".
 */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onBackPressed() {
        Log.i("StartAppAd", "onBackPressed: no page ad (stand-in)");
    }

    public void showAd() {
        Log.i("StartAppAd", "showAd: no page ad (stand-in)");
    }
}
