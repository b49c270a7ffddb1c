/*
 * Uploads a local SQLite database file into the Google Drive app data folder under a timestamped
 * name, on a background thread behind a cancellable progress dialog. uploadFile commits the
 * database, builds the Drive metadata, and sends the file in chunks sized from its length. It
 * returns "" on success or an error message otherwise. finishUpload delivers that string to the
 * callback and is called from onPostExecute or from the Cancel button. The progress listener feeds
 * the dialog through a handler bound to the thread that constructed the task.
 */
package app.drive;

import app.backup.DatabaseBackup;
import app.backup.GoogleDriveManager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.melriria.businesscardholder.visitingcardwallet.utils.LogToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

public class DriveUploadTask extends AsyncTask {

    private final Context context;

    private static final String TAG = GoogleDriveManager.class.getSimpleName();

    private final Drive drive;
    private final File file;
    private final UploadCallback callback;

    public ProgressDialog progressDialog;
    /**
     * Bound to the constructing thread's looper, so posts from the upload thread run there.
     */
    Handler handler;

    public DriveUploadTask(Context context, Drive drive, File file, UploadCallback callback) {
        this.context = context;
        this.drive = drive;
        this.file = file;
        this.callback = callback;

        progressDialog = LogToastUtil.createProgressDialog(context,
                "Google Drive",
                "Uploading...");

        // finishUpload reports the cancel message before cancel(true) is called; once the task is
        // cancelled, AsyncTask skips onPostExecute, so the callback does not get a second upload
        // result.
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> {
                progressDialog.dismiss();
                finishUpload("Cancel upload");
            cancel(true);
        });

        progressDialog.show();
        handler = new Handler();
    }

    protected String uploadFile(String... params) {

        // Runs before the file is measured or sent, so the length used for the chunk size and the
        // bytes uploaded are read after it.
        DatabaseBackup.commitDatabase(context);

        // appDataFolder is the Drive app data space, which is hidden from the user's own file
        // list; create always adds a new Drive file, so nothing here replaces an earlier backup.
        final com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File()
                .setParents(Collections.singletonList("appDataFolder"))
                .setMimeType("application/x-sqlite3")
                .setName(DatabaseBackup.buildTimestampFileName(context))
                ;

        LogToastUtil.logTagged(TAG, "step 3 : "+file.getAbsolutePath(), Thread.currentThread().getStackTrace()[2].getLineNumber());

        FileContent fileContent = new FileContent("application/x-sqlite3",file);

        try {
            final Drive.Files.Create request = drive.files()
                    .create(fileMetadata, fileContent);

            // The chunk size is chosen from the file's current length in bytes, and the listener
            // is called from this background thread as chunks go out.
            request.getMediaHttpUploader()
                    .setProgressListener(new UploadProgressListener())
                    .setChunkSize(GoogleDriveManager.chunkSizeFor(context, file.length()));

            // Blocks until the whole file is sent and Drive returns the created file's metadata.
            final com.google.api.services.drive.model.File fileResult = request.execute();

            if (fileResult == null)
                return "Null result when requesting file creation.";

            // An empty string means success; every other path returns message text instead.
            return "";


        } catch (IOException e) {
            // An IOException from the request or from reading the file lands here, and its message
            // goes to the callback unchanged.
            return e.getMessage();
        }
    }

    /**
     * Single exit for both normal completion and cancellation: it closes the dialog, then passes
     * the string on.
     */
    protected void finishUpload(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        callback.onResult(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return uploadFile((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishUpload((String) result);
    }

    public interface UploadCallback {
        void onResult(String result);
    }

    private class UploadProgressListener implements MediaHttpUploaderProgressListener {
        @Override
        public void progressChanged(MediaHttpUploader uploader) throws IOException {
            if (uploader == null)
                return;
            switch (uploader.getUploadState()) {
                // The two initiation states only write to the log; the dialog changes only in the
                // in-progress and complete states.
                case INITIATION_STARTED:
                    LogToastUtil.logTagged(TAG, "Initiation has started!", Thread.currentThread().getStackTrace()[2].getLineNumber());
                    break;
                case INITIATION_COMPLETE:
                    LogToastUtil.logTagged(TAG, "Initiation is complete!", Thread.currentThread().getStackTrace()[2].getLineNumber());
                    break;
                case MEDIA_IN_PROGRESS:
                    double upperBound = 100d;
                    // Fraction sent times 100; half of the file shows as 50, and the int cast
                    // drops any remainder.
                    double progress = uploader.getProgress() * upperBound;
                            handler.post(() -> progressDialog.setProgress((int) progress));
                    break;
                case MEDIA_COMPLETE:
                    progressDialog.dismiss();
                    LogToastUtil.logTagged(TAG,"Upload is complete!", Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        }
    }
}
