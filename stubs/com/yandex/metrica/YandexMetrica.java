/*
 * Stand-in for the analytics SDK's YandexMetrica, which is not fetched here: it logs each event it
 * is given and hands install-referrer broadcasts on to the receivers registered with it.
 */
package com.yandex.metrica;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class YandexMetrica {

    private static final List<BroadcastReceiver> referrerReceivers = new CopyOnWriteArrayList<>();

    public static void registerReferrerBroadcastReceivers(BroadcastReceiver... receivers) {
        referrerReceivers.addAll(Arrays.asList(receivers));
    }

    /**
     * The key is ignored here, whereas the real SDK activates reporting with it.
     */
    public static void activate(Context context, String apiKey) {
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                for (BroadcastReceiver receiver : referrerReceivers) {
                    receiver.onReceive(context, intent);
                }
            }
        }, new IntentFilter("com.android.vending.INSTALL_REFERRER"));
    }

    public static void reportEvent(String eventName, Map<String, ?> attributes) {
        // Only logs here, whereas the real SDK sends the event to its service.
        Log.i("YandexMetrica", eventName + " " + attributes);
    }
}
