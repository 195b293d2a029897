/*
 * Reacts to package broadcasts for the launcher package named in BuildConfig. If a click was saved
 * in preferences no more than 30 minutes earlier, it reports an install or update event through
 * MetricaFacade. The saved value has the form TYPE:millis: onReceive reads it, processSavedData
 * parses and checks it, and onReceive clears it only when an event was sent, so a broadcast that
 * does not match leaves it for a later one.
 */
package com.yandex.launcher.externaltheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yandex.launcher.externaltheme.metrica.MetricaFacade;

import java.util.concurrent.TimeUnit;

public class AppInstallReceiver extends BroadcastReceiver {

    private static final long CLICK_TIME_AWAIT = TimeUnit.MINUTES.toMillis(30);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() != null && BuildConfig.LAUNCHER_PACKAGE_NAME.equals(intent.getData().getSchemeSpecificPart())) {
            PreferenceManager prefManager = new PreferenceManager(context);
            String savedData = prefManager.getString("CLICK_SETTINGS_PARAM_NAME", null);
            if (savedData != null) {
                if (processSavedData(savedData, intent.getAction())) {
                    // Clearing only after a sent event means a saved click is reported once and
                    // then forgotten.
                    prefManager.putString("CLICK_SETTINGS_PARAM_NAME", null);
                }
            }
        }
    }

    private boolean processSavedData(String savedData, String action) {
        String[] data = savedData.split(":");
        if (data.length >= 2 && (data[0].equals("INSTALL_CLICK_TYPE") || data[0].equals("UPDATE_CLICK_TYPE"))) {
            long time;
            try {
                time = Long.parseLong(data[1]);
            } catch (NumberFormatException e) {
                return false;
            }
            // Example: a saved time of 1000 and a current time of 1801000 give 1800000, exactly 30
            // minutes, which still passes the check below.
            long timeDiff = System.currentTimeMillis() - time;
            if (timeDiff <= CLICK_TIME_AWAIT) {
                String label = "nothing";
                if (data[0].equals("INSTALL_CLICK_TYPE") && action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                    MetricaFacade.sendEvent("launcher_installed", BuildConfig.APPLICATION_ID, label);
                    return true;
                } else if (data[0].equals("UPDATE_CLICK_TYPE") && action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
                    MetricaFacade.sendEvent("launcher_updated", BuildConfig.APPLICATION_ID, label);
                    return true;
                }
            }
        }
        return false;
    }
}
