/*
 * Chosen in BaseThemeActivity.getLauncherState, where a launcher whose version equals VERSION_CODE
 * also counts as GREATER.
 */
package com.yandex.launcher.externaltheme;

/**
 * The launcher compared with the version this theme needs: absent, older than needed, or new enough.
 */
public enum LauncherState {
    NOT_INSTALLED,
    LESS,
    GREATER
}
