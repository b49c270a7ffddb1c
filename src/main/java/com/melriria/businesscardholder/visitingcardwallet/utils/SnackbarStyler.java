/*
 * Recolors a Material snackbar. colorizeSnackbar passes the snackbar and a color int to
 * setSnackbarColor, which paints the snackbar view's background and makes its message text white.
 * It then returns the same snackbar so calls can be chained.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.R;
import com.google.android.material.snackbar.Snackbar;

public abstract class SnackbarStyler {

    private static final int errorColor = Color.parseColor("#f41515");
    private static final int accentColor = Color.parseColor("#E31D46");

    /**
     * color is a color int, not a resource id. A null snackbar is returned as null untouched.
     * The text is always set to white.
     */
    private static Snackbar setSnackbarColor(@Nullable Snackbar snackbar, int color) {
        View snackbarView = getSnackbarView(snackbar);
        if (snackbarView != null) {
            snackbarView.setBackgroundColor(color);
            // Finds the message view inside the snackbar view by the Material library's
            // snackbar_text id.
            TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
        }
        return snackbar;
    }

    @Nullable
    private static View getSnackbarView(@Nullable Snackbar snackbar) {
        if (snackbar != null) {
            return snackbar.getView();
        }
        return null;
    }

    /**
     * Public entry point; it returns the snackbar so the caller can go on to show it.
     */
    public static Snackbar colorizeSnackbar(Snackbar snackbar, int color) {
        return setSnackbarColor(snackbar, color);
    }
}
