/*
 * Copies the app's SQLite database file between its live location, a rollback copy in the files
 * folder, a timestamped file under Downloads, a content Uri and any given path. Before the
 * exported copies a full WAL checkpoint runs through the DAO so that the main file holds recent
 * writes. Methods that return a String use "" for success and error text otherwise, and the
 * callers chain on that. Restores close the open database, overwrite the file with channel
 * transfers and construct a new DatabaseManager. RestoreDatabaseTask runs snapshot, restore, probe
 * and rollback off the main thread and passes the outcome to a ResultCallback.
 */
package app.backup;

import callback.ResultCallback;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.Constants;
import com.melriria.businesscardholder.visitingcardwallet.utils.DatabaseManager;
import com.melriria.businesscardholder.visitingcardwallet.utils.LogToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import res.ArrayIds;
import res.StringIds;

public abstract class DatabaseBackup {
    /**
     * Tag for every log line and toast in this class.
     */
    private static final String TAG = DatabaseBackup.class.getSimpleName();

    /**
     * Copies the live database into the TMP file so a failed restore can be rolled back. A
     * checkpoint failure becomes the result, but the copy still runs, and an IOException replaces
     * that message (genericError when it has none).
     */
    public static String backupToTmpFile(Context context) {
        String message;
        try {
            File databaseFile = getDatabaseFile(context);
            message = commitDatabase(context);
            String tmpFile = getTmpFile(context).getPath();
            try (FileChannel src = new FileInputStream(databaseFile).getChannel();
                 FileChannel dst = new FileOutputStream(tmpFile).getChannel()) {
                // Copies src.size() bytes starting at position 0, and FileOutputStream has already
                // truncated the target, so an earlier TMP copy is fully replaced rather than
                // merged.
                dst.transferFrom(src, 0, src.size());
            }
        } catch (IOException exc) {
            message = messageOf(context, exc);
            // Index 0 of the stack trace is getStackTrace and index 1 is this method, so index 2
            // logs the line number of whoever called this method, not this line.
            LogToastUtil.logTagged(TAG, " error backup --> " + exc.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
        LogToastUtil.logTagged(TAG, "<-------------------   Database backup to TMP File ------------------->", Thread.currentThread().getStackTrace()[2].getLineNumber());
        return message;
    }
    /**
     * The exception's message, or genericError when it is empty or missing, so callers that test
     * for "" do not read the failure as success.
     */
    public static String messageOf(Context context, Exception e) {
        return !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : context.getResources().getString(StringIds.genericError);
    }
    /**
     * Probes the database with one DAO read. The result is "" when the query runs and error text
     * when it throws, so it is used after a file swap to tell a usable database from a broken one.
     */
    public static String checkDatabaseIsWorking(Context context){
        String errorMessage="";
        try{
            DatabaseManager.getInstance(context).getDatabase().cardDao().getAppDetail();
        }catch (Exception e){
            errorMessage=messageOf(context, e);
            LogToastUtil.logTagged(TAG, "checkDatabaseIsWorking --> " + e.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
        return  errorMessage;
    }
    public static String commitDatabase(Context context) {
        try {
            DatabaseManager.getInstance(context).getDatabase()
                            .cardDao()
                            .queryAppDetail(new SimpleSQLiteQuery("pragma wal_checkpoint(full)"));
        } catch (Exception e) {
            // The result is never empty on failure, even when the exception has no message: it
            // then reads "Commit Database null", which callers still treat as an error.
            return  "Commit Database " + e.getMessage();
        }
        return "";
    }

    /**
     * The checkpoint runs on a new thread and the copy and toast are posted back through the
     * Handler. The Handler binds to the calling thread's Looper, so this must be called from a
     * thread that has one, typically the main thread.
     */
    public static void exportDatabaseToUri(Context context, Uri destUri) {
        // A one-element array so the lambda can hand its result to the posted Runnable; a plain
        // local would have to be effectively final.
        final String[] error = {""};
        Handler handler = new Handler();
        new Thread(() -> {
            error[0] = commitDatabase(context);
            handler.post(() -> {
                // An empty string means the checkpoint succeeded; any text is shown as a toast and
                // nothing is copied.
                if (error[0].equals("") ) {
                    copyFileToUri(context, getDatabaseFile(context), destUri);
                } else
                    LogToastUtil.showToast(context,error[0], true, Thread.currentThread().getStackTrace()[2].getLineNumber());
            });
        }).start();


    }
    /**
     * Same thread-and-post pattern as exportDatabaseToUri, but the target is a new timestamped
     * file under Downloads, and copyDatabaseToPath reports its own success or failure.
     */
    public static void backupToDefaultFolder(Context context) {
        final String[] error = {""};
        Handler handler = new Handler();
        new Thread(() -> {
            error[0] = commitDatabase(context);
            handler.post(() -> {
                if (error[0].isEmpty()) {
                    // backup to default download folder
                    copyDatabaseToPath(context, getDefaultBackupPath(context));
                    LogToastUtil.logTagged(TAG, " Default file path --> " + getDefaultBackupPath(context), Thread.currentThread().getStackTrace()[2].getLineNumber());
                } else
                    LogToastUtil.showToast(context,error[0], true, Thread.currentThread().getStackTrace()[2].getLineNumber());
            });
        }).start();

    }
    /**
     * Deletes the main database file and, when present, its rollback journal "<name>-journal" in
     * dataDir/databases. Failures are only logged, never returned, so callers cannot tell whether
     * the file is gone.
     */
    public static void deleteDatabaseFiles(Context context, String databaseName) {
        String databaseDir = context.getApplicationInfo().dataDir + "/databases";
        File dbFile = new File(databaseDir, databaseName);

        if (dbFile.delete()) {
            LogToastUtil.logTagged(TAG,"<------------------- Database deleted ------------------->", Thread.currentThread().getStackTrace()[2].getLineNumber());
        } else {
            LogToastUtil.logTagged(TAG,"<------------------- Failed to delete database------------------->", Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        File journalFile = new File(databaseDir, databaseName + "-journal");
        if (journalFile.exists()) {
            if (journalFile.delete()) {
                LogToastUtil.logTagged(TAG,"<------------------- Database journal deleted ------------------->", Thread.currentThread().getStackTrace()[2].getLineNumber());
            } else {
                LogToastUtil.logTagged(TAG,"<------------------- Failed to delete database journal------------------->", Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        }
    }
    /**
     * Formats the current time with the pattern at the preference-stored index of the dateFormats
     * array (index 0 when unset). The result is used as a file-name prefix.
     */
    public static String buildTimestampFileName(Context context) {
        SharedPreferences sp = CommonUtils.getPreferences(context);
        SimpleDateFormat dateFormat = new SimpleDateFormat(context.getResources().getStringArray(ArrayIds.dateFormats)[sp.getInt(context.getResources().getString(StringIds.dateFormatPrefKey), 0)]);
        // Each of ; \ / : * ? " < > | & ' becomes "_", so a formatted value such as "10:30" turns
        // into "10_30" and cannot add folders or bad characters to the path.
        String timestamp = dateFormat.format(new Date()).replaceAll("[;\\\\/:*?\"<>|&']", "_");
        return timestamp;
    }

    public static String getDefaultBackupPath(Context context) {
        // The folder is Downloads/<appName>/<databaseFileName>, so the database file name is used
        // here as a directory, and each backup is a separate file inside it.
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" + Constants.appName + "/" + Constants.databaseFileName);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        LogToastUtil.logTagged(TAG, "Database Folder AbsolutePath -->> " + directory.getPath(), Thread.currentThread().getStackTrace()[2].getLineNumber());

        // The timestamp and suffix are joined without a separator: a timestamp of "10_30" gives
        // ".../10_30CardHolder.db".
        return directory + "/" + buildTimestampFileName(context) + "CardHolder.db";
    }

    public static File getDatabaseFile(Context context) {
        // Android's database file, on a device <data dir>/data/<package>/databases/<databaseName>.
        return context.getApplicationContext().getDatabasePath(DatabaseManager.databaseName);
    }

    public static File getTmpFile(Context context) {
        // The app's files folder, with "TMP" appended to the database name. This file holds the
        // rollback copy.
        return new File(context.getApplicationContext().getFilesDir(), DatabaseManager.databaseName + "TMP");
    }


    /**
     * Overwrites the live database file with the file at filePath. The connection is closed first
     * so that no open handle writes while the bytes are replaced, and a new DatabaseManager opens
     * the result. It returns "" on success, and a missing source file arrives as an IOException
     * message.
     */
    public static String restoreFromPath(Context context, String filePath) {
        DatabaseManager.getInstance(context).getDatabase().close();
        String message = "";
        try {
            // Short-circuit order: createNewFile is tried only when the file is absent, and
            // genericError is reported only when neither the file exists nor it can be created.
            if (getDatabaseFile(context).exists() || getDatabaseFile(context).createNewFile()) {
                try (FileChannel src = new FileInputStream(filePath).getChannel();
                     FileChannel dst = new FileOutputStream(getDatabaseFile(context)).getChannel()) {
                    dst.transferFrom(src, 0, src.size());
                }
            } else {
                message = context.getResources().getString(StringIds.genericError);
                LogToastUtil.logTagged(TAG, "Error Restore --> " + message, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
            // Runs even when message holds genericError, so the manager is reopened on the
            // untouched file in that case.
            new DatabaseManager(context);
        } catch (IOException e) {
            message = messageOf(context, e);
            LogToastUtil.logTagged(TAG, "Error Restore --> " + e.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
        return message;
    }

    /**
     * Unlike the other restore paths, this never returns "": success gives rollbackMessage, and
     * failures give the exception or probe text, so callers always get something to show.
     */
    public static String restoreFromTmpFile(Context context) {
        // Closed first, then the current database files are removed before the TMP copy is
        // written back in their place.
        DatabaseManager.getInstance(context).getDatabase().close();
        deleteDatabaseFiles(context,DatabaseManager.databaseName);
        String message = "";
        try {
            if (getDatabaseFile(context).exists() || getDatabaseFile(context).createNewFile()) {
                try (FileChannel src = new FileInputStream(getTmpFile(context)).getChannel();
                     FileChannel dst = new FileOutputStream(getDatabaseFile(context)).getChannel()) {
                    dst.transferFrom(src, 0, src.size());
                }
            } else {
                message = context.getResources().getString(StringIds.genericError);
                LogToastUtil.logTagged(TAG, "Error Restore --> " + message, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
            new DatabaseManager(context);
            if (message.isEmpty()) message = context.getResources().getString(StringIds.rollbackMessage);
        } catch (Exception e) {
            message = messageOf(context, e);
            LogToastUtil.logTagged(TAG, "Error Restore --> " + message, Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
        // A rolled-back database that does not answer reports the probe's error instead.
        String probeError = checkDatabaseIsWorking(context);
        if (!probeError.isEmpty()) message = probeError;
        LogToastUtil.logTagged(TAG, "<------------------- Restore database from TMP File ------------------->", Thread.currentThread().getStackTrace()[2].getLineNumber());
        return message;
    }

    /**
     * Streams the file to whatever the ContentResolver opens for the Uri, in 1024-byte blocks. The
     * toast shows backupSuccess, or the text of the last IOException, including one raised while
     * closing, which overrides success.
     */
    public static void copyFileToUri(Context context, File sourceFile, Uri destinationUri) {
        String message = "";
        FileInputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(sourceFile);
            outputStream = context.getContentResolver().openOutputStream(destinationUri);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of file, which ends the loop; each write passes only the
            // length actually read, so the final partial block is not padded.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            message = context.getResources().getString(StringIds.backupSuccess);
        } catch (IOException e) {
            message = e.getMessage();
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                message = e.getMessage();
            }
        }
        LogToastUtil.showToastWithTag(context, TAG, message, true, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    /**
     * Does no checkpoint itself. backupToDefaultFolder runs commitDatabase first, and other
     * callers need to do the same for the copy to include WAL content.
     */
    public static void copyDatabaseToPath(Context context, String destinationPath) {
        String message = "";
        try {

            try (FileChannel src = new FileInputStream(getDatabaseFile(context)).getChannel();
                 FileChannel dst = new FileOutputStream(destinationPath).getChannel()) {
                dst.transferFrom(src, 0, src.size());
            }
            message = context.getResources().getString(StringIds.backupSuccess);
        } catch (Exception e) {
            // Any failure, including a missing folder, ends up as the toast text instead of
            // backupSuccess.
            message = e.getMessage();
            LogToastUtil.logTagged(TAG, " error backup --> " + e.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
        LogToastUtil.showToastWithTag(context, TAG, message, true, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }
    /**
     * Restore pipeline on a raw AsyncTask: the dialog is built in the constructor, shown in
     * onPreExecute, and dismissed in onPostExecute just before the callback. The source comes from
     * the sourcePath field, not from the execute arguments.
     */
    public static class RestoreDatabaseTask extends AsyncTask {
        private final Context context;
        private final String sourcePath;
        private final Dialog progressDialog;
        private final ResultCallback callback;

        public RestoreDatabaseTask(Context context, String sourcePath, ResultCallback callback) {
            this.context = context;
            this.sourcePath = sourcePath;
            this.callback=callback;
            progressDialog = LogToastUtil.createCustomDialog(context);
        }

        protected String restoreDatabase(String... paths) {
            // Order matters: snapshot to TMP, copy the source over the database, then probe it.
            // Any error after that triggers the rollback; a failed snapshot is reported as it is.
            String error = DatabaseBackup.backupToTmpFile(context);
            boolean snapshotTaken = error.isEmpty();
            if(snapshotTaken) {
                error = DatabaseBackup.restoreFromPath(context, sourcePath);

            }
            if (error.isEmpty()) {
                error = checkDatabaseIsWorking(context);
            }
            if(!error.isEmpty())
                error=snapshotTaken?restoreFromTmpFile(context):error;
            else
                error=context.getResources().getString(StringIds.restoreSuccess);
            return error;
        }

        protected void finishRestore(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            callback.onResult(result);
        }

        @Override
        protected Object doInBackground(Object[] paths) {
            // Arrays.copyOf with String[].class turns the raw Object[] into a String[]; a
            // non-String argument would throw ArrayStoreException.
            return restoreDatabase(Arrays.copyOf(paths, paths.length, String[].class));
        }
        @Override
        protected void onPostExecute(Object result) {
            finishRestore((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground starts, so the dialog is up for the
            // whole restore.
            progressDialog.show();
        }
    }

}
