/*
 * Robolectric tests drive ThemeActivity end to end. They fake the launcher with a chosen version
 * in the shadow package manager and press the main button. They then play the system's package
 * broadcasts and check the outcome. The click is read back through PreferenceManager under the
 * same key the fragment writes. Reported events are read from the log lines the stub YandexMetrica
 * writes under its tag. Every case is set relative to BuildConfig.VERSION_CODE, so the tests hold
 * whatever that version is.
 */
package com.yandex.launcher.externaltheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    /**
     * The key BaseThemeFragment stores the click under.
     */
    private static final String CLICK = "CLICK_SETTINGS_PARAM_NAME";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Registers a fake package with the given version, so getPackageInfo in BaseThemeActivity
     * finds it; a second call replaces the earlier version.
     */
    private void installLauncher(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = BuildConfig.LAUNCHER_PACKAGE_NAME;
        info.versionCode = versionCode;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * setupActivity runs create, start and resume, so onLauncherStateChanged has already fired
     * when it returns.
     */
    private ThemeActivity start() {
        return Robolectric.setupActivity(ThemeActivity.class);
    }

    /**
     * Null when the ready screen is shown, which the resume test relies on.
     */
    private TextView step2(ThemeActivity activity) {
        return activity.findViewById(R.id.fragment_not_ready_text_2);
    }

    /** Plays the system's part: sends the package broadcast to each receiver the manifest declares for it. */
    private void sendPackageBroadcast(String action, String packageName) {
        Intent intent = new Intent(action, Uri.parse("package:" + packageName));
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            // A copy made explicit for each receiver; queryBroadcastReceivers finds only receivers
            // declared in the manifest.
            context.sendBroadcast(new Intent(intent).setClassName(context, info.activityInfo.name));
        }
        // Broadcasts are delivered on the main looper, so idling runs the receivers before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String savedClick() {
        return new PreferenceManager(context).getString(CLICK, null);
    }

    private String reported() {
        // The list of lines the stub logged; "[]" means nothing was reported.
        return ShadowLog.getLogsForTag("YandexMetrica").toString();
    }

    @Test
    public void showsStepsOrReadyScreenByLauncherVersion() {
        // With no launcher installed, step 2 asks the user to install it.
        assertEquals(context.getString(R.string.step_2_install), step2(start()).getText().toString());
        // One below VERSION_CODE gives LESS, while equal gives GREATER and the ready screen.
        installLauncher(BuildConfig.VERSION_CODE - 1);
        assertEquals(context.getString(R.string.step_2_update), step2(start()).getText().toString());
        installLauncher(BuildConfig.VERSION_CODE);
        assertNotNull(start().findViewById(R.id.fragment_ready_logo));
    }

    @Test
    public void resumeAfterInstallShowsReadyScreen() {
        // setup resumes once with no launcher, and installing between pause and resume checks that
        // the state is worked out again on resume.
        ActivityController<ThemeActivity> controller = Robolectric.buildActivity(ThemeActivity.class).setup();
        controller.pause();
        installLauncher(BuildConfig.VERSION_CODE);
        controller.resume();
        // Runs anything posted to the main looper during resume before the views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().findViewById(R.id.fragment_ready_logo));
        assertNull(step2(controller.get()));
    }

    @Test
    public void installClickThenPackageAddedReportsInstall() {
        ThemeActivity activity = start();
        activity.findViewById(R.id.button).performClick();
        // Only the prefix is checked, since the time after it varies.
        assertTrue(savedClick().startsWith("INSTALL_CLICK_TYPE:"));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(BuildConfig.PLAY_MARKET_URL_S, store.getDataString());

        // The click was saved just now, so the added broadcast for the launcher package is
        // answered with a report and clears the click.
        sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, BuildConfig.LAUNCHER_PACKAGE_NAME);
        assertTrue(reported().contains("launcher_installed"));
        assertNull(savedClick());
    }

    @Test
    public void updateClickThenPackageReplacedReportsUpdate() {
        installLauncher(BuildConfig.VERSION_CODE - 1);
        start().findViewById(R.id.button).performClick();
        assertTrue(savedClick().startsWith("UPDATE_CLICK_TYPE:"));

        sendPackageBroadcast(Intent.ACTION_PACKAGE_REPLACED, BuildConfig.LAUNCHER_PACKAGE_NAME);
        assertTrue(reported().contains("launcher_updated"));
        assertNull(savedClick());
    }

    @Test
    public void readyButtonOpensLauncher() {
        installLauncher(BuildConfig.VERSION_CODE);
        ThemeActivity activity = start();
        activity.findViewById(R.id.button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(BuildConfig.LAUNCHER_PACKAGE_NAME, intent.getPackage());
        // A click in the ready state stores nothing.
        assertNull(savedClick());
    }

    @Test
    public void unmatchedBroadcastsReportNothingAndKeepTheClick() {
        long now = System.currentTimeMillis();
        // Each row holds a saved click, an action and a package: another package, a click 31
        // minutes old, an install click met by a replace, and an update click whose time is not a
        // number.
        String[][] cases = {
                {"INSTALL_CLICK_TYPE:" + now, Intent.ACTION_PACKAGE_ADDED, "com.example.other"},
                {"INSTALL_CLICK_TYPE:" + (now - TimeUnit.MINUTES.toMillis(31)), Intent.ACTION_PACKAGE_ADDED, BuildConfig.LAUNCHER_PACKAGE_NAME},
                {"INSTALL_CLICK_TYPE:" + now, Intent.ACTION_PACKAGE_REPLACED, BuildConfig.LAUNCHER_PACKAGE_NAME},
                {"UPDATE_CLICK_TYPE:soon", Intent.ACTION_PACKAGE_REPLACED, BuildConfig.LAUNCHER_PACKAGE_NAME},
        };
        for (String[] c : cases) {
            new PreferenceManager(context).putString(CLICK, c[0]);
            sendPackageBroadcast(c[1], c[2]);
            // Each mismatch leaves the saved click exactly as it was.
            assertEquals(c[0], savedClick());
        }
        // Checked once after all four cases, so none of them reported anything.
        assertEquals("[]", reported());
    }
}
