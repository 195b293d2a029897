/*
 * Handles the main button using the state the subclass supplies: GREATER starts the launcher's
 * home activity directly, and any other state stores the click's kind and time in preferences and
 * then opens the store URL.
 */
package com.yandex.launcher.externaltheme.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yandex.launcher.externaltheme.BuildConfig;
import com.yandex.launcher.externaltheme.LauncherState;
import com.yandex.launcher.externaltheme.PreferenceManager;

/**
 * Wires the main button: it opens the launcher when it is new enough, and otherwise saves the click
 * for AppInstallReceiver and opens the store.
 */
public abstract class BaseThemeFragment extends Fragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is set here, so getMainButton must return a view from the layout just
        // created.
        getMainButton().setOnClickListener(v -> onMainButtonClick());
    }

    private void onMainButtonClick() {
        LauncherState launcherState = getLauncherState();
        if (launcherState == LauncherState.GREATER) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setPackage(BuildConfig.LAUNCHER_PACKAGE_NAME);
            startActivity(intent);
            // Returning here means a ready-state click leaves any saved click untouched.
            return;
        }
        // Any state other than LESS, which here means NOT_INSTALLED, gets the install prefix.
        String type = launcherState == LauncherState.LESS ? "UPDATE_CLICK_TYPE:" : "INSTALL_CLICK_TYPE:";
        // Stored as prefix plus epoch millis, such as "UPDATE_CLICK_TYPE:" followed by the current
        // time; a later click overwrites an earlier one.
        new PreferenceManager(requireContext()).putString("CLICK_SETTINGS_PARAM_NAME", type + System.currentTimeMillis());
        // startActivity throws ActivityNotFoundException if nothing on the device can open the
        // URL.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.PLAY_MARKET_URL_S)));
    }

    protected abstract TextView getMainButton();

    protected abstract LauncherState getLauncherState();
}
