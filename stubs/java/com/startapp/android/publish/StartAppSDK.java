/*
 * Stand-in for the StartApp SDK, which no registry here serves: an ad service, so nothing is
 * initialised and no ad is ever fetched.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
