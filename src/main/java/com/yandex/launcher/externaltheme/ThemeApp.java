/*
 * Records the application as a static singleton. Only in the process whose name equals the
 * application ID does it register the install referrer receiver and initialize MetricaFacade. The
 * process name is found by matching this pid against the running process list, so other processes
 * of the app skip both steps.
 */
package com.yandex.launcher.externaltheme;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.yandex.launcher.externaltheme.metrica.MetricaFacade;
import com.yandex.launcher.externaltheme.referrer.InstallReferrerReceiver;
import com.yandex.metrica.YandexMetrica;

import java.util.List;

public class ThemeApp extends Application {

    private static ThemeApp instance;

    public static ThemeApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the process check so getInstance returns this object in every process of the
        // app.
        instance = this;

        Context context = getApplicationContext();

        if (!isMainProcess(context)) {
            return;
        }

        registerReferrerBroadcast();

        MetricaFacade.init(this);
    }

    private static void registerReferrerBroadcast() {
        if (MetricaFacade.isMetricaEnabled()) {
            YandexMetrica.registerReferrerBroadcastReceivers(new InstallReferrerReceiver());
        }
    }

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        return processName.equals(BuildConfig.APPLICATION_ID);
    }

    public static String getProcessName(Context context) {
        int pid = Process.myPid();

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo process : list) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }

        // An empty name never equals the application ID, so a process that cannot be found counts
        // as not the main one.
        return "";
    }
}
