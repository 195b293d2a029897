/*
 * Shows one of two layouts depending on a LauncherState passed in its arguments: the ready layout
 * for GREATER, and the not-ready layout otherwise, with the second step's text chosen by whether
 * the state is LESS. The state travels as its enum name through packArgs and createInstance and is
 * read back in onCreateView, which also finds the button that getMainButton hands to
 * BaseThemeFragment. Both layouts are positioned at run time: each margin and height is a fixed
 * fraction of the screen size, with the bars_offset dimension added to top margins.
 */
package com.yandex.launcher.externaltheme;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.launcher.externaltheme.ui.BaseThemeFragment;

public class ThemeFragment extends BaseThemeFragment {
    /**
     * Key under which packArgs stores the state name and onCreateView reads it back.
     */
    private static final String ARG_LAUNCHER_STATE = "launcher_state";

    /**
     * Both fields stay null until onCreateView runs, so getMainButton and getLauncherState return
     * null before then.
     */
    private TextView button;
    private LauncherState launcherState;

    /**
     * Use this instead of the constructor so the state lives in the arguments bundle, which
     * survives fragment re-creation.
     */
    static ThemeFragment createInstance(LauncherState launcherState) {
        ThemeFragment fragment = new ThemeFragment();
        fragment.setArguments(packArgs(launcherState));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // valueOf needs an exact enum name, which packArgs supplies; without the arguments set by
        // createInstance this line throws.
        launcherState = LauncherState.valueOf(getArguments().getString(ARG_LAUNCHER_STATE));
        View view;
        if (launcherState.equals(LauncherState.GREATER)) {
            view = createReadyView(inflater, container);
        } else {
            view = createNotReadyView(inflater, container, launcherState.equals(LauncherState.LESS));
        }
        // Both layouts must contain a view with id button, or getMainButton returns null.
        button = view.findViewById(R.id.button);
        return view;
    }

    private View createReadyView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_ready, container, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Added to each top margin so the fraction-based offsets start below this fixed dimension.
        int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.bars_offset);

        View logoImage = view.findViewById(R.id.fragment_ready_logo);
        // The cast requires the container to give its children MarginLayoutParams; any other type
        // throws ClassCastException here.
        ViewGroup.MarginLayoutParams logoParams = (ViewGroup.MarginLayoutParams)logoImage.getLayoutParams();
        // Example: heightPixels 1920 and an offset of 72 give 72 + (int)(300.096) = 372; the cast
        // truncates rather than rounds.
        logoParams.topMargin = statusBarHeight + (int)(displayMetrics.heightPixels * 0.1563);
        // The params are changed in place, and setLayoutParams is still needed so the view
        // requests a new layout with them.
        logoImage.setLayoutParams(logoParams);

        return view;
    }

    /**
     * needUpdate only selects the second step's text; every size below is computed the same way
     * for install and update.
     */
    private View createNotReadyView(LayoutInflater inflater, ViewGroup container, boolean needUpdate) {
        View view = inflater.inflate(R.layout.fragment_not_ready, container, false);
        View logoImage = view.findViewById(R.id.fragment_not_ready_logo);
        View icon1Image = view.findViewById(R.id.fragment_not_ready_icon_1);
        View title1Text = view.findViewById(R.id.fragment_not_ready_title_1);
        View subtitle1Text = view.findViewById(R.id.fragment_not_ready_subtitle_1);
        View icon2Image = view.findViewById(R.id.fragment_not_ready_icon_2);
        TextView text2Text = view.findViewById(R.id.fragment_not_ready_text_2);
        View icon3Image = view.findViewById(R.id.fragment_not_ready_icon_3);
        View text3Text = view.findViewById(R.id.fragment_not_ready_text_3);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.bars_offset);

        ViewGroup.MarginLayoutParams logoParams = (ViewGroup.MarginLayoutParams)logoImage.getLayoutParams();
        // Example: on a 1920 pixel tall screen this adds (int)(24.0) = 24, and the height below
        // becomes (int)(230.976) = 230.
        logoParams.topMargin = statusBarHeight + (int)(displayMetrics.heightPixels * 0.0125);
        logoParams.height = (int)(displayMetrics.heightPixels * 0.1203);
        logoImage.setLayoutParams(logoParams);

        ViewGroup.MarginLayoutParams icon1Params = (ViewGroup.MarginLayoutParams)icon1Image.getLayoutParams();
        icon1Params.topMargin = statusBarHeight + (int)(displayMetrics.heightPixels * 0.1984);
        // Horizontal margins scale with widthPixels; on a 1080 pixel wide screen this is
        // (int)(60.696) = 60.
        icon1Params.leftMargin = (int)(displayMetrics.widthPixels * 0.0562);
        icon1Params.rightMargin = (int)(displayMetrics.widthPixels * 0.0571);
        icon1Params.height = (int)(displayMetrics.heightPixels * 0.1406);
        icon1Image.setLayoutParams(icon1Params);

        ViewGroup.MarginLayoutParams title1Params = (ViewGroup.MarginLayoutParams)title1Text.getLayoutParams();
        title1Params.topMargin = statusBarHeight + (int)(displayMetrics.heightPixels * 0.2125);
        title1Params.rightMargin = (int)(displayMetrics.widthPixels * 0.066);
        title1Text.setLayoutParams(title1Params);

        // Only the right margin is set here, so the subtitle keeps the top margin from its layout
        // file.
        ViewGroup.MarginLayoutParams subtitle1Params = (ViewGroup.MarginLayoutParams)subtitle1Text.getLayoutParams();
        subtitle1Params.rightMargin = (int)(displayMetrics.widthPixels * 0.066);
        subtitle1Text.setLayoutParams(subtitle1Params);

        ViewGroup.MarginLayoutParams icon2Params = (ViewGroup.MarginLayoutParams)icon2Image.getLayoutParams();
        icon2Params.topMargin = statusBarHeight + (int)(displayMetrics.heightPixels * 0.3891);
        icon2Params.leftMargin = (int)(displayMetrics.widthPixels * 0.0271);
        icon2Params.rightMargin = (int)(displayMetrics.widthPixels * 0.056);
        icon2Params.height = (int)(displayMetrics.heightPixels * 0.1563);
        icon2Image.setLayoutParams(icon2Params);

        ViewGroup.MarginLayoutParams text2Params = (ViewGroup.MarginLayoutParams)text2Text.getLayoutParams();
        text2Params.topMargin = statusBarHeight + (int)(displayMetrics.heightPixels * 0.3984);
        text2Params.leftMargin = (int)(displayMetrics.widthPixels * 0.0562);
        text2Text.setLayoutParams(text2Params);

        ViewGroup.MarginLayoutParams icon3Params = (ViewGroup.MarginLayoutParams)icon3Image.getLayoutParams();
        icon3Params.topMargin = statusBarHeight + (int)(displayMetrics.heightPixels * 0.5797);
        icon3Params.leftMargin = (int)(displayMetrics.widthPixels * 0.0776);
        icon3Params.rightMargin = (int)(displayMetrics.widthPixels * 0.0691);
        icon3Params.height = (int)(displayMetrics.heightPixels * 0.1563);
        icon3Image.setLayoutParams(icon3Params);

        ViewGroup.MarginLayoutParams text3Params = (ViewGroup.MarginLayoutParams)text3Text.getLayoutParams();
        text3Params.topMargin = statusBarHeight + (int)(displayMetrics.heightPixels * 0.589);
        text3Params.rightMargin = (int)(displayMetrics.widthPixels * 0.0562);
        text3Text.setLayoutParams(text3Params);

        // LESS yields the update text; any other state that reaches this view yields the install
        // text.
        text2Text.setText(needUpdate ? R.string.step_2_update : R.string.step_2_install);

        return view;
    }

    @Override
    protected TextView getMainButton() {
        return button;
    }

    @Override
    protected LauncherState getLauncherState() {
        return launcherState;
    }

    /**
     * Stores the enum by name so onCreateView can restore it with LauncherState.valueOf.
     */
    protected static Bundle packArgs(LauncherState launcherState) {
        Bundle args = new Bundle();
        args.putString(ARG_LAUNCHER_STATE, launcherState.name());
        return args;
    }
}
