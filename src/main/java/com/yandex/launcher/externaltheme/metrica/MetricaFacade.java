/*
 * Makes every analytics call depend on the build flag METRIKA_ENABLED, so callers can call init
 * and sendEvent without checking it; sendEvent wraps its one key and value in a one-entry
 * attribute map.
 */
package com.yandex.launcher.externaltheme.metrica;

import android.content.Context;

import com.yandex.launcher.externaltheme.BuildConfig;
import com.yandex.metrica.YandexMetrica;

import java.util.Collections;

/**
 * The one way into the analytics SDK; does nothing when analytics is disabled in the build.
 */
public class MetricaFacade {

    public static void init(Context context) {
        if (isMetricaEnabled()) {
            YandexMetrica.activate(context, BuildConfig.METRIKA_ID);
        }
    }

    public static boolean isMetricaEnabled() {
        return BuildConfig.METRIKA_ENABLED;
    }

    public static void sendEvent(String event, String key, String value) {
        if (isMetricaEnabled()) {
            // singletonMap accepts a null value, so an event whose value is null is still sent
            // with its key present.
            YandexMetrica.reportEvent(event, Collections.singletonMap(key, value));
        }
    }
}
