/*
 * Asks the package manager for the launcher's version on every resume and calls the subclass hook
 * only when the derived state differs from the last one seen, so an unchanged state causes no
 * redraw.
 */
package com.yandex.launcher.externaltheme.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.yandex.launcher.externaltheme.BuildConfig;
import com.yandex.launcher.externaltheme.LauncherState;

/**
 * Works out the launcher's state on each resume, so coming back from the store updates the screen.
 */
public abstract class BaseThemeActivity extends FragmentActivity {

    /**
     * Null until the first resume, so the first resume always calls onLauncherStateChanged.
     */
    private LauncherState launcherState;

    @Override
    protected void onResume() {
        super.onResume();
        LauncherState state = getLauncherState();
        if (state != launcherState) {
            launcherState = state;
            onLauncherStateChanged(state);
        }
    }

    private LauncherState getLauncherState() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(BuildConfig.LAUNCHER_PACKAGE_NAME, 0);
            // Example: with VERSION_CODE 10, an installed version 9 gives LESS, while 10 or 11
            // gives GREATER.
            return info.versionCode < BuildConfig.VERSION_CODE ? LauncherState.LESS : LauncherState.GREATER;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is the only path to NOT_INSTALLED.
            return LauncherState.NOT_INSTALLED;
        }
    }

    public abstract void onLauncherStateChanged(LauncherState launcherState);
}
