/*
 * Asks the user for a file name and hands the resulting .xls File to the ExcelExporter callback.
 * The constructor shows the non-cancelable dialog at once and routes both buttons to onClick.
 * Cancel just dismisses. Save checks that the name is not empty, creates the folder under the
 * public Downloads directory, and calls onFileSelected only if no file of that name already
 * exists.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import excel.ExcelExporter;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.Objects;

import res.IdResources;
import res.LayoutResources;
import res.StringIds;

public class FileNameDialog implements View.OnClickListener {
    Dialog dialog;
    Context context;
    ExcelExporter callback;
    String subDirectory;
    EditText fileNameInput;
    String defaultFileName = "";
    TextView cancelButton, saveButton;

    public FileNameDialog(Context context, String subDirectory, ExcelExporter callback) {
        this.context = context;
        this.subDirectory = subDirectory;
        this.callback = callback;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources.fileNameDialog);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.show();

        cancelButton = dialog.findViewById(IdResources.cancelButton);
        saveButton = dialog.findViewById(IdResources.saveButton);
        fileNameInput = dialog.findViewById(IdResources.fileNameInput);

        // defaultFileName is still "" at this point, so the input always starts blank.
        fileNameInput.setText(defaultFileName);

        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    /**
     * Only an empty string fails, so a name of spaces passes. On failure the error message appears
     * on the input itself.
     */
    private boolean validateFileName() {
        if (fileNameInput.getText().toString().isEmpty()) {
            fileNameInput.setError(context.getResources().getString(StringIds.emptyFileNameError));
            return false;
        } else
            return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == IdResources.cancelButton) {
            dialog.dismiss();
        } else if (id == IdResources.saveButton) {
            if (validateFileName()) {

                // The extension is always appended: typing report gives report.xls, and typing
                // report.xls gives report.xls.xls.
                String fileName = fileNameInput.getText().toString() + ".xls";

                // Resolves to Downloads/<Constants.appName>/<subDirectory>; with subDirectory
                // "Cards" the file becomes Downloads/<appName>/Cards/report.xls.
                File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" + Constants.appName + "/" + subDirectory);

                if (!outDir.exists())
                    outDir.mkdirs();

                LogToastUtil.logWithContext(context, "directory-->> "+outDir.getPath() , Thread.currentThread().getStackTrace()[2].getLineNumber());
                File outputFile = new File(outDir, fileName);
                // An existing file is never overwritten; the dialog stays open showing an error so
                // another name can be tried. On success the callback runs before the dialog is
                // dismissed.
                if (!outputFile.exists()) {
                    callback.onFileSelected(outputFile, subDirectory);
                    dialog.dismiss();
                } else {
                    fileNameInput.setError(context.getResources().getString(StringIds.fileExistsError));
                }
            }
        }
    }
}
