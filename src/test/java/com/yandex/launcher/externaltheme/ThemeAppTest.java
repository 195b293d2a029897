/*
 * Checks that ThemeApp exposes the running application and tells the main process apart by name.
 * Also checks that an install-referrer broadcast ends up in the analytics log through the stub
 * SDK.
 */
package com.yandex.launcher.externaltheme;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ThemeAppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void mainProcessIsTheOneNamedAfterTheApplicationId() {
        // Robolectric creates the application before the test, so getInstance must already hold
        // that same object.
        assertSame(context, ThemeApp.getInstance());
        // Under Robolectric's default process list, this process counts as the main one.
        assertTrue(ThemeApp.isMainProcess(context));

        // Replaces the process list with one entry for this pid under a ":other" suffix, so its
        // name no longer equals APPLICATION_ID.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.pid = Process.myPid();
        other.processName = BuildConfig.APPLICATION_ID + ":other";
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(other));
        assertFalse(ThemeApp.isMainProcess(context));
    }

    @Test
    public void installReferrerReachesAnalytics() {
        // The stub passes this action on only after activate, and only to receivers registered
        // with it, so the assert also covers that setup.
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("YandexMetrica").toString().contains("utm_source=test"));
    }
}
