/*
 * Replaces a local file with the contents of a Google Drive file on a background thread while a
 * cancellable progress dialog is shown. downloadFile first snapshots the database to a TMP file
 * and closes the open database, then streams the Drive file into the target in chunks. Its string
 * result reaches the callback through finishDownload, which is called either from onPostExecute or
 * from the dialog's Cancel button. The progress listener updates the dialog through a handler
 * bound to the thread that built the task.
 */
package app.drive;

import app.backup.DatabaseBackup;
import app.backup.GoogleDriveManager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener;
import com.google.api.services.drive.Drive;
import com.melriria.businesscardholder.visitingcardwallet.utils.DatabaseManager;
import com.melriria.businesscardholder.visitingcardwallet.utils.LogToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Overwrites the file with the Drive file fileId. On success the callback gets the TMP snapshot's
 * result, "" once it was taken; on failure it gets the exception message (genericError when it
 * has none), and the caller rolls back from the TMP file.
 */
public class DriveDownloadTask extends AsyncTask {

    private final Context context;

    private static final String TAG = GoogleDriveManager.class.getSimpleName();
    Drive drive;
    File file;
    String fileId;
    /**
     * Expected size in bytes; here it is used only to pick the download chunk size.
     */
    long fileSize;
    DownloadCallback callback;
    public ProgressDialog progressDialog;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the task; the
     * progress listener uses it to reach the dialog from the background thread.
     */
    Handler handler;

    public DriveDownloadTask(Context context, Drive drive, File file, String fileId, long fileSize, DownloadCallback callback) {
        this.context = context;
        this.drive = drive;
        this.file = file;
        this.fileId = fileId;
        this.fileSize = fileSize;
        this.callback = callback;
        progressDialog = LogToastUtil.createProgressDialog(context, "Google Drive", "Downloading...");

        // After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so the button
        // dismisses the dialog and reports to the callback itself.
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> {
            progressDialog.dismiss();
            cancel(true);
            finishDownload("Downloading Cancelled");
        });
        progressDialog.show();
        handler = new Handler();

    }

    protected String downloadFile(String... params) {


        try {
            // The snapshot is taken before anything is closed or overwritten, and its result is
            // what a successful download returns.
            final String backupResult = DatabaseBackup.backupToTmpFile(context);

            // Close the open database before its file is overwritten by the download
            DatabaseManager.getInstance(context).getDatabase().close();

            // Opening the stream truncates the target file; try-with-resources closes it before
            // the result is returned, also when the download throws.
            try (FileOutputStream out = new FileOutputStream(file)) {

                Drive.Files.Get get = drive.files().get(fileId);


                DownloadProgressListener listener = new DownloadProgressListener();
                // The listener is called on this background thread while the download runs, which
                // is why it posts dialog updates through the handler.
                get.getMediaHttpDownloader().setProgressListener(listener)
                        .setChunkSize(GoogleDriveManager.chunkSizeFor(context, fileSize));

                get.executeMediaAndDownloadTo(out);
            }
            // Success returns the TMP snapshot's result, "" when it was taken.
            return backupResult;
        } catch (IOException e) {
            // An IOException from the snapshot, the Drive request or the file write ends here and
            // becomes the callback's message.
            return DatabaseBackup.messageOf(context, e);
        }

    }

    /**
     * Single exit for both normal completion and cancellation: it closes the dialog, then hands
     * the result string to the callback.
     */
    protected void finishDownload(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        callback.onResult(result);
    }


    @Override
    protected Object doInBackground(Object[] params) {
        return downloadFile((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {

        finishDownload((String) result);

    }


    public interface DownloadCallback {
        void onResult( String result);
    }

    private class DownloadProgressListener implements MediaHttpDownloaderProgressListener {
        @Override
        public void progressChanged(MediaHttpDownloader downloader) {
            switch (downloader.getDownloadState()) {
                case MEDIA_IN_PROGRESS:
                    double upperBound = 100d;
                    // getProgress is the fraction downloaded, from 0 to 1; a fraction of 0.375
                    // gives 37.5, which the int cast truncates to 37.
                    double progress = downloader.getProgress() * upperBound;

                    handler.post(() -> progressDialog.setProgress((int) progress));
                    break;
                case MEDIA_COMPLETE:
                    progressDialog.dismiss();
                    break;
            }
        }
    }
}
