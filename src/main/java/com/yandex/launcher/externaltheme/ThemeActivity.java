/*
 * Shows the theme layout and, on each launcher state change reported by BaseThemeActivity, swaps
 * in a new ThemeFragment built for that state.
 */
package com.yandex.launcher.externaltheme;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.yandex.launcher.externaltheme.ui.BaseThemeActivity;

public class ThemeActivity extends BaseThemeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_activity);
    }

    @Override
    public void onLauncherStateChanged(LauncherState launcherState) {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, so only the latest state is
        // shown.
        tx.replace(R.id.fragment_container, ThemeFragment.createInstance(launcherState));
        tx.commit();
    }
}
