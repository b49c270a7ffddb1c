/*
 * Shows the backup settings screen and turns taps on its entries into backup, restore or purchase
 * actions. onResume rebuilds the screen from XML and calls bindPreferences, which looks up each
 * entry, fills its summary from shared preferences and routes its clicks to onPreferenceClick.
 * Apart from the date format entry, each action first needs network access and the purchase flag.
 * Without them it shows a toast or starts the purchase check. File backup and restore go through
 * two document-picker launchers that onCreate registers, so they exist before any tap can launch
 * them. Drive actions only store a new GoogleDriveManager and a pending action in static fields
 * for other code to act on.
 */
package app.settings.backup;

import app.backup.DatabaseBackup;
import app.backup.GoogleDriveManager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.melriria.businesscardholder.visitingcardwallet.activity.settings.DateFormatSelectionActivity;
import com.melriria.businesscardholder.visitingcardwallet.activity.settings.SettingsPreferenceActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.Constants;
import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.DialogUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.LogToastUtil;
import com.melriria.businesscardholder.visitingcardwallet.utils.PremiumPurchaseManager;

import java.io.File;
import java.util.Objects;

import res.ArrayIds;
import res.DrawableIds;
import res.StringIds;
import res.XmlIds;
import tasks.UriToPathTask;

/**
 * Listens for taps on entries and for preference changes, and acts on both only while it is
 * between onResume and onPause.
 */
public class BackupSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

    private static final String TAG = BackupSettingsFragment.class.getSimpleName();
    /**
     * Set to the host activity in onCreatePreferences. Every handler below uses it for resources,
     * dialogs and toasts.
     */
    Context context;
    SharedPreferences prefs;
    /**
     * Both launchers are assigned in onCreate. The Activity Result API needs them registered
     * before the fragment starts, so they cannot be created lazily inside a click.
     */
    ActivityResultLauncher<Intent> createDocLauncher;
    ActivityResultLauncher<Intent> openDocLauncher;
    /**
     * These are looked up again on every resume because the screen is rebuilt then. Clicks are
     * matched against these exact objects, so they must stay in step with the current screen.
     */
    Preference dateFormatPref, backupLocationPref, backupFilePref, restoreFilePref, driveBackupPref, driveRestorePref, versionPref;
    PremiumPurchaseManager purchaseHelper;

    /**
     * Creates the purchase manager on first use and reuses it after that. onDestroy ends its
     * connection and clears it, so a later call builds a fresh one.
     */
    private void showPurchaseDialog() {
        if (purchaseHelper == null) {
            purchaseHelper = new PremiumPurchaseManager(context);
        }
        purchaseHelper.connectAndCheckPurchases();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(XmlIds.backup_preferences, rootKey);
        context = getActivity();
    }

    /**
     * This must run after the screen is inflated. findPreference returns null for a key that is
     * not in the XML, so each key here must exist or setting the listener below fails.
     */
    private void bindPreferences() {
        prefs = CommonUtils.getPreferences(context);
        dateFormatPref = findPreference(getResources().getString(StringIds.pref_date_format));
        backupLocationPref = findPreference(getResources().getString(StringIds.pref_local_backup));
        backupFilePref = findPreference(getResources().getString(StringIds.pref_backup_file));
        restoreFilePref = findPreference(getResources().getString(StringIds.pref_restore_file));
        driveBackupPref = findPreference(getResources().getString(StringIds.pref_drive_backup));
        driveRestorePref = findPreference(getResources().getString(StringIds.pref_drive_restore));
        versionPref = findPreference(getResources().getString(StringIds.pref_version));

        updatePreferenceSummaries();

        dateFormatPref.setOnPreferenceClickListener(this);
        backupLocationPref.setOnPreferenceClickListener(this);
        backupFilePref.setOnPreferenceClickListener(this);
        restoreFilePref.setOnPreferenceClickListener(this);
        driveBackupPref.setOnPreferenceClickListener(this);
        driveRestorePref.setOnPreferenceClickListener(this);

    }

    private void updatePreferenceSummaries() {

        // The saved date format is an index into the date_formats array and defaults to 0. For
        // example, a stored 2 shows the third format, while an index past the array's end throws.
        dateFormatPref.setSummary(context.getResources().getStringArray(ArrayIds.date_formats)[prefs.getInt(context.getResources().getString(StringIds.pref_date_format), 0)]);

        // The summary always reads prefix + "Download/<appName>/<databaseFileName>", whatever is
        // stored in preferences.
        backupLocationPref.setSummary(getString(StringIds.location_prefix) + "\"Download/" + Constants.appName + "/" + Constants.databaseFileName + "\"");

        // This is skipped while no backup file has been chosen, so the summary from the XML stays
        // until a path is saved.
        if (!prefs.getString(context.getResources().getString(StringIds.pref_backup_file), "").isEmpty()) {
            backupFilePref.setSummary(getString(StringIds.location_prefix) + "\"" + prefs.getString(context.getResources().getString(StringIds.pref_backup_file), "") + "\"");
        }

        restoreFilePref.setSummary("Old : \"internalStorage/" + Constants.appName + "/" + Constants.databaseFileName + "\"\nNew : \"Download/" + Constants.appName + "/" + Constants.databaseFileName + "\"");

        // An empty or missing Drive value shows the same generic label on both Drive entries.
        // Otherwise both entries show the stored value.
        if (Objects.requireNonNull(prefs.getString(context.getResources().getString(StringIds.pref_drive_backup), "")).isEmpty()) {
            driveBackupPref.setSummary("Google Drive ");
            driveRestorePref.setSummary("Google Drive ");
        } else {
            driveBackupPref.setSummary(prefs.getString(context.getResources().getString(StringIds.pref_drive_backup), ""));
            driveRestorePref.setSummary(prefs.getString(context.getResources().getString(StringIds.pref_drive_backup), ""));
        }

        versionPref.setSummary("1.9");

    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        // Reference equality works because the listener was set on these same objects in
        // bindPreferences. Returning false at the end lets the preference library go on with its
        // default click handling.
        if (dateFormatPref == preference) {
            context.startActivity(new Intent(context, DateFormatSelectionActivity.class));
        } else if (backupLocationPref == preference) {
            if (CommonUtils.isNetworkAvailable(context)) {
                if (CommonUtils.getPreferences(context).getBoolean("pref_is_in_app_purchase", false)) {
                    // On API 30 and later the backup is written at once. Below that, only the
                    // write permission is requested, with request code 2, and the result goes to
                    // the host activity, not to this fragment.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        DatabaseBackup.backupToDefaultFolder(context);
                    } else {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    }
                } else {
                    showPurchaseDialog();
                }
            } else {
                LogToastUtil.showToast(context, getResources().getString(StringIds.no_internet), true, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        } else if (backupFilePref == preference) {
            if (CommonUtils.isNetworkAvailable(context)) {
                if (CommonUtils.getPreferences(context).getBoolean("pref_is_in_app_purchase", false)) {
                    // Opens the system save dialog with a suggested name of the timestamp followed
                    // by "CardHolder.db". The chosen location arrives in createDocLauncher's
                    // callback.
                    Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("application/octet-stream");
                    intent.putExtra(Intent.EXTRA_TITLE, DatabaseBackup.buildTimestampFileName(context) + "CardHolder.db");
                    createDocLauncher.launch(intent);
                } else {
                    showPurchaseDialog();
                }
            } else {
                LogToastUtil.showToast(context, getResources().getString(StringIds.no_internet), true, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        } else if (restoreFilePref == preference) {
            if (CommonUtils.isNetworkAvailable(context)) {
                if (CommonUtils.getPreferences(context).getBoolean("pref_is_in_app_purchase", false)) {
                    // The message dialog comes first and shows the app folder path. The file
                    // picker opens only from the dialog's button callback.
                    DialogUtils.showMessageDialog(context, getResources().getString(StringIds.restore_dialog_title), DialogUtils.getAppFolderPath(), DrawableIds.dialog_icon, 0, "", (dialogInterface, i) -> {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        // These flags ask for read, write, persistable and prefix access to the
                        // URI that is returned.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        CommonUtils.addInitialLocation(context, prefs, intent);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("application/octet-stream");
                        openDocLauncher.launch(intent);
                    });
                } else {
                    showPurchaseDialog();
                }
            } else {
                LogToastUtil.showToast(context, getResources().getString(StringIds.no_internet), true, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        } else if (driveBackupPref == preference) {
            if (CommonUtils.isNetworkAvailable(context)) {
                if (CommonUtils.getPreferences(context).getBoolean("pref_is_in_app_purchase", false)) {
                    // Both fields are static and shared by every instance. A later Drive tap
                    // replaces the manager and overwrites the pending action, so only the last
                    // choice remains.
                    SettingsPreferenceActivity.driveManager = new GoogleDriveManager(context);
                    GoogleDriveManager.pendingAction = GoogleDriveManager.ACTION_BACKUP;
                } else {
                    showPurchaseDialog();
                }
            } else {
                LogToastUtil.showToast(context, getResources().getString(StringIds.no_internet), true, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }

        } else if (driveRestorePref == preference) {
            if (CommonUtils.isNetworkAvailable(context)) {
                if (CommonUtils.getPreferences(context).getBoolean("pref_is_in_app_purchase", false)) {
                    // This is the same as the backup branch except for the action code, and no
                    // Drive work starts here.
                    SettingsPreferenceActivity.driveManager = new GoogleDriveManager(context);
                    GoogleDriveManager.pendingAction = GoogleDriveManager.ACTION_RESTORE;
                } else {
                    showPurchaseDialog();
                }
            } else {
                LogToastUtil.showToast(context, getResources().getString(StringIds.no_internet), true, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remembers the chosen document's path and writes the database into it
        createDocLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // A cancelled picker, or any code other than RESULT_OK, is only logged.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    final Uri treeUri = data.getData();
                    LogToastUtil.logWithContext(context, "treeUri -->> " + treeUri, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    // This saves the path part of the returned URI, not the full URI.
                    // updatePreferenceSummaries shows this string on the next resume.
                    prefs.edit()
                            .putString(getResources().getString(StringIds.pref_backup_file), treeUri.getPath())
                            .apply();

                    // The export runs after the path is saved, so the summary records the location
                    // even if the export fails.
                    DatabaseBackup.exportDatabaseToUri(context, treeUri);

                } else {
                    Log.e(TAG, "data is null");
                }
            } else {
                Log.d(TAG, "User cancelled file browsing {}");
            }
        });

        // Resolves the picked document to a file path and restores the database from it
        openDocLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // The result handling is the same as in the create launcher up to this point. Here,
            // however, the URI is read rather than written.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    final Uri treeUri = data.getData();
                    LogToastUtil.logTagged(TAG, "treeUri --> " + treeUri, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    // The URI is resolved to a file path in the background. The restore task
                    // starts only inside that callback, with the resolved absolute path, and its
                    // result is shown as a toast.
                    new UriToPathTask(context, path -> {
                        File file = new File(path);
                        LogToastUtil.logTagged(TAG, "getAbsolutePath --> " + file.getAbsolutePath(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                        new DatabaseBackup.RestoreDatabaseTask(context, file.getAbsolutePath(), isResult -> LogToastUtil.showToastWithTag(context, TAG, isResult, true, Thread.currentThread().getStackTrace()[2].getLineNumber())).execute();

                    }).execute(treeUri);

                } else {
                    Log.e(TAG, "data is null");
                }
            } else {
                Log.d(TAG, "User cancelled file browsing {}");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This ends the billing connection and drops the helper, so the next purchase check opens
        // a new connection.
        if (purchaseHelper != null) {
            purchaseHelper.endBillingConnection();
            purchaseHelper = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with the register call in onResume, so the listener is active only while the
        // fragment is in the foreground.
        Objects.requireNonNull(getPreferenceManager().getSharedPreferences()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the screen and inflating it again gives new preference objects and fresh
        // summaries on each resume. For example, a format picked in the date format screen shows
        // as soon as this screen returns.
        setPreferenceScreen(null);
        addPreferencesFromResource(XmlIds.backup_preferences);
        bindPreferences();
        // Registration comes after bindPreferences, so a change event always finds the entries
        // already bound.
        Objects.requireNonNull(getPreferenceManager().getSharedPreferences()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This only logs the changed key with its value read as a boolean, defaulting to true. No
        // summary is refreshed here.
        LogToastUtil.logTagged(TAG, key + sharedPreferences.getBoolean(key, true), Thread.currentThread().getStackTrace()[2].getLineNumber());
    }


}
