/*
 * Wraps a loading dialog built from a layout resource. The constructor creates it with no title, a
 * transparent background and cancelling turned off, and callers toggle it with showDialog and
 * dismissDialog. Both calls check whether the dialog is showing first, so repeated calls do
 * nothing extra.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import java.util.Objects;

import res.LayoutResources;

@SuppressLint("StaticFieldLeak")
public class LoadingDialog {

    private Dialog dialog;
    private final Context context;
    String tag = LoadingDialog.class.getSimpleName();

    public LoadingDialog(Context context) {
        this.context = context;
        // dialog is always null in a new object, so every instance builds its own dialog.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutResources.LOADING_LAYOUT);
            // The transparent window background leaves only the layout's own content visible.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back press and outside taps cannot close it; only dismissDialog does.
            dialog.setCancelable(false);
        }
    }

    public void dismissDialog() {
        try {
            // A NullPointerException here is caught and reported through a toast instead of being
            // thrown to the caller.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (NullPointerException e) {
            LogToastUtil.showToastAndReturn(context, tag, e.getMessage(),
                    Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    public void showDialog() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (NullPointerException e) {
            LogToastUtil.showToastAndReturn(context, tag, e.getMessage(),
                    Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }
}
