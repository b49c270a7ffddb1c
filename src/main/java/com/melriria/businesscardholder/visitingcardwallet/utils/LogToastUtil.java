/*
 * Logging, toast and dialog helpers. Log calls go to Log.e, only while
 * CommonUtils.isDebugLoggingEnabled() is true, with the caller-supplied line number as a prefix.
 * Toast methods show the toast first and then log its text through logTagged. The dialog factories
 * return configured dialogs without showing them.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import java.util.Objects;

import res.LayoutResources;

public abstract class LogToastUtil {
    /**
     * Uses the context's simple class name as the tag and returns logText unchanged, so a call can
     * sit inside an expression.
     */
    public static String logWithContext(Context context, String logText, int lineNumber) {
        if (CommonUtils.isDebugLoggingEnabled()) {
            Log.e(context.getClass().getSimpleName(), lineNumber + " : " + logText);
        }
        return logText;
    }

    public static String logTagged(String tag, String logText, int lineNumber) {
        if (CommonUtils.isDebugLoggingEnabled()) {
            Log.e(tag, lineNumber + " : " + logText);
        }
        return logText;
    }

    /**
     * The transparent window background lets the layout's own shape show. Because it is
     * non-cancelable, back presses and outside taps do not close it, so the caller must dismiss
     * it.
     */
    public static Dialog createCustomDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources.customDialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Max 100 treats progress as a percentage. An empty title or message is skipped, but both must
     * be non-null because isEmpty is called on them.
     */
    public static ProgressDialog createProgressDialog(Context context, String title, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMax(100);
        if (!title.isEmpty()) {
            progressDialog.setTitle(title);
        }
        if (!message.isEmpty()) {
            progressDialog.setMessage(message);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);

        return progressDialog;
    }

    public static void showToastWithTag(Context context,String tag, String toastText, boolean isLong, int lineNumber){
        if (isLong) {
            Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
        }
        // The entry is tagged with the context's class name; the passed tag and line number go
        // into the text, for example "( D : 52 ) : Toast message -> text".
        logTagged(context.getClass().getSimpleName(),"( " + tag + " : " + lineNumber + " ) : Toast message -> " + toastText, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    public static void showToast(Context context, String toastText, boolean isLong, int lineNumber){
        if (isLong) {
            Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
        }

       logTagged(context.getClass().getSimpleName(),"( " + context.getClass().getSimpleName() + " : " + lineNumber + " ) : Toast message -> " + toastText, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    /**
     * Always shows a long toast and hands back its text, for places where a message is both shown
     * and passed on.
     */
    public static String showToastAndReturn(Context context, String tag, String toastText, int lineNumber){
        showToastWithTag(context, tag, toastText, true, lineNumber);
        return toastText;
    }

}
