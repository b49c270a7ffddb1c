/*
 * Builds two modal dialogs from layout resources, plus quoted path strings for display. Each
 * dialog is full width and cannot be cancelled, so only its buttons close it; a button dismisses
 * the dialog and then reports back through ActionListener or ChoiceListener with the caller's
 * request code. The path helpers only format text and touch no files.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Objects;

import res.IdResources;
import res.LayoutResources;

public abstract class DialogUtils {
    /**
     * The request code and otherData come back unchanged on OK, so one listener can serve several
     * dialogs.
     */
    public static void showMessageDialog(Context context, String title, String message, int imageResource, final int requestCode, final String otherData, final ActionListener actionListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources.messageDialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Back presses and outside taps are ignored, so the user can close the dialog only with
        // OK.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tvTitle = dialog.findViewById(IdResources.dialogTitle);
        TextView tvMessage = dialog.findViewById(IdResources.dialogMessage);
        ImageView image = dialog.findViewById(IdResources.dialogImage);
        TextView tvOk = dialog.findViewById(IdResources.okButton);
        tvTitle.setText(title);
        tvMessage.setText(message);
        image.setImageResource(imageResource);
        tvOk.setOnClickListener(view -> {
            dialog.dismiss();
            // The dialog is dismissed before the callback runs, so the listener can open another
            // dialog.
            actionListener.onAction(requestCode, otherData);
        });
    }

    public static void showChoiceDialog(Context context, String title, String message, int imageResource, final int requestCode, final ChoiceListener choiceListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources.choiceDialog);
        Objects.requireNonNull(dialog.getWindow())
                .setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // As above, only the yes and no buttons close this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tvTitle = dialog.findViewById(IdResources.dialogTitle);
        TextView tvMessage = dialog.findViewById(IdResources.dialogMessage);
        ImageView image = dialog.findViewById(IdResources.dialogImage);
        TextView tvYes = dialog.findViewById(IdResources.yesButton);
        TextView tvNo = dialog.findViewById(IdResources.noButton);
        tvTitle.setText(title);
        tvMessage.setText(message);
        image.setImageResource(imageResource);
        tvYes.setOnClickListener(view -> {
            dialog.dismiss();
            // Yes reports true and no reports false, each with the same request code.
            choiceListener.onChoice(true, requestCode);
        });
        tvNo.setOnClickListener(view -> {
            dialog.dismiss();
            choiceListener.onChoice(false, requestCode);
        });
    }

    public static String getAppFolderPath() {
        // Builds a display string rather than a usable path: a quote and space, the literal
        // ModelName, the downloads folder name, the app folder and the database file name, then a
        // space and a quote.
        return "\" ModelName/" + Environment.DIRECTORY_DOWNLOADS + "/" + Constants.appName + "/" + Constants.databaseFileName + " \"";
    }

    public static String getXlsFolderPath() {
        // Same format, ending in the fixed ParticularXlsFolder in place of the database file name.
        return "\" ModelName/" + Environment.DIRECTORY_DOWNLOADS + "/" + Constants.appName + "/ParticularXlsFolder \"";
    }

    public interface ChoiceListener {
        void onChoice(boolean isYes, int requestCode);
    }

    public interface ActionListener {
        void onAction(int requestCode, String otherData);
    }
}
