/*
 * Turns each install-referrer broadcast it is handed into one install_referrer event, with the
 * broadcast's referrer extra as the referrer attribute.
 */
package com.yandex.launcher.externaltheme.referrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yandex.launcher.externaltheme.metrica.MetricaFacade;

/**
 * Gets the install-referrer broadcast from the analytics SDK and reports its referrer.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra gives null, which is passed on as the attribute value.
        MetricaFacade.sendEvent("install_referrer", "referrer", intent.getStringExtra("referrer"));
    }
}
