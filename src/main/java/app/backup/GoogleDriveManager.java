/*
 * Signs a user in with access limited to the Drive app-data folder, then builds a Drive client and
 * either uploads the database file or opens the restore screen, depending on the static
 * pendingAction. Constructing an instance launches the sign-in intent at once, so the context must
 * be an Activity whose result handler passes the Intent to handleSignInResult. drive stays null
 * until that sign-in succeeds, and the list, delete, upload and download methods all use it. List
 * and delete run on one background thread and return Tasks, while upload and download hand off to
 * task classes and report through toasts.
 */
package app.backup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.melriria.businesscardholder.visitingcardwallet.activity.settings.RestoreCloudDatabaseActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.DatabaseManager;
import com.melriria.businesscardholder.visitingcardwallet.utils.LogToastUtil;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.drive.DriveDownloadTask;
import app.drive.DriveUploadTask;
import res.StringIds;

public class GoogleDriveManager {
    private static final String TAG = GoogleDriveManager.class.getSimpleName();
    public GoogleSignInClient signInClient;
    public Drive drive;
    private final Context context;
    /**
     * Static, so it is shared by every instance and must be set before the sign-in result arrives.
     * The default 1 equals ACTION_BACKUP.
     */
    public static int pendingAction = 1;
    /**
     * Request code for startActivityForResult; it shares the value 1 with ACTION_BACKUP, but the
     * two are compared in different places.
     */
    public static int REQUEST_SIGN_IN = 1;
    public static int ACTION_BACKUP = 1;
    public static int ACTION_RESTORE = 2;
    /**
     * A single-thread executor, so list and delete calls run one at a time in the order they are
     * submitted.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    public GoogleDriveManager(Context context) {
        this.context = context;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope(DriveScopes.DRIVE_APPDATA))
                .build();
        signInClient = GoogleSignIn.getClient(context, options);
        ((Activity) context).startActivityForResult(
                signInClient.getSignInIntent(),
                REQUEST_SIGN_IN
        );
        LogToastUtil.logTagged(TAG, "<---- GOOGLE DRIVE LOGIN : STEP 1 :   Requesting sign-in", Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    public void handleSignInResult(Intent data, SharedPreferences sp) {
        GoogleSignIn.getSignedInAccountFromIntent(data)
                .addOnSuccessListener(googleSignInAccount -> {
                    LogToastUtil.logTagged(TAG, " GOOGLE DRIVE LOGIN : STEP 2 : Successfully Signed in as " + googleSignInAccount.getEmail(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                    // Stores the email with " (Google Drive)" appended, for display as the backup
                    // account.
                    sp.edit().putString(context.getString(StringIds.backupAccountPrefKey), googleSignInAccount.getEmail() + " (Google Drive)").apply();
                    GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context, Collections.singleton(DriveScopes.DRIVE_APPDATA));
                    credential.setSelectedAccount(googleSignInAccount.getAccount());

                    drive = new Drive.Builder(
                            AndroidHttp.newCompatibleTransport(),
                            new GsonFactory(),
                            withTimeouts(credential)).setApplicationName(context.getResources().getString(StringIds.appName))
                            .setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
                            .build();

                    // Any other pendingAction value builds the client and does nothing more.
                    if (pendingAction == ACTION_BACKUP) {
                        uploadFile(DatabaseBackup.getDatabaseFile(context));
                    } else if (pendingAction == ACTION_RESTORE) {
                        Intent intent = new Intent(context, RestoreCloudDatabaseActivity.class);
                        context.startActivity(intent);
                    }
                })
                .addOnFailureListener(exc -> {
                            LogToastUtil.logTagged(TAG, "GOOGLE DRIVE LOGIN : STEP 2 : Unable to sign in. exception -->> " + exc, Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                );
    }

    /**
     * Wraps the credential: its initialize runs first and attaches authorization, then both
     * timeouts are set to 180000 ms for every request the client sends.
     */
    private static HttpRequestInitializer withTimeouts(HttpRequestInitializer requestInitializer) {
        return httpRequest -> {
            requestInitializer.initialize(httpRequest);
            httpRequest.setConnectTimeout(3 * 60000);  // 3 minutes connect timeout
            httpRequest.setReadTimeout(3 * 60000);
        };
    }


    // Chunk size in bytes, picked from a twentieth of the file length
    public static int chunkSizeFor(Context context, long fileLength) {
        // Traces: 2,000,000 bytes gives 100,000, so 262144; 10,000,000 gives 500,000, so 524288;
        // 40,000,000 gives 2,000,000, above 1048576, so 1048576 stays. All three are multiples of
        // 262144.
        int chunkSize = 1048576;
        if ((int) fileLength / 20 <= 1048576) {
            chunkSize = ((int) fileLength / 20) >= 262144 ? 524288 : 262144;
        }
        LogToastUtil.logTagged(context.getClass().getSimpleName(), "File Size | Chunk Size -- " + fileLength + " | " + chunkSize, Thread.currentThread().getStackTrace()[2].getLineNumber());
        return chunkSize;
    }

    public Task listDriveFiles() {
        // The "appDataFolder" space limits the listing to this app's hidden folder, and the fields
        // mask trims each entry to id, name, times, MIME type and size.
        return Tasks.call(executor, () -> drive.files().list().setFields("files(id,name, createdTime, modifiedTime, mimeType,size)").setSpaces("appDataFolder").execute());
    }

    public Task deleteDriveFile(String fileID) {
        return Tasks.call(executor, () -> drive.files().delete(fileID)
                .execute());
    }

    public Task signOut() {
        return signInClient.signOut();
    }

    public void uploadFile(File file) {
        // An empty message from the upload task means success; anything else is shown after the
        // "Unable to query files." prefix.
        new DriveUploadTask(context, drive, file, message -> {
            if (message.equals("")) {
                LogToastUtil.showToastWithTag(context, TAG, context.getResources().getString(StringIds.backupSuccess), true, Thread.currentThread().getStackTrace()[2].getLineNumber());
            } else {
                LogToastUtil.showToastWithTag(context, TAG, "Unable to query files." + message, true, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        }).execute(new String[0]);
    }

    /**
     * On an empty result a new DatabaseManager opens the downloaded file. On error the message is
     * toasted and the TMP rollback copy is written back on a separate thread, whose return value
     * is not used.
     */
    public void downloadFile(Context context, File file, String fileId, long fileSize) {
        new DriveDownloadTask(context, drive, file, fileId, fileSize, result -> {
            if (result.isEmpty()) {
                new DatabaseManager(context);
                LogToastUtil.showToastWithTag(context, TAG, context.getResources().getString(StringIds.restoreSuccess), true, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }else{
                LogToastUtil.showToastWithTag(context, TAG, result, true, Thread.currentThread().getStackTrace()[2].getLineNumber());
            new Thread(() -> {
                DatabaseBackup.restoreFromTmpFile(context);
            }).start();
        }
    }).execute(new String[0]);
}

}
