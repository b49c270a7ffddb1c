/*
 * Robolectric tests open SettingsPreferenceActivity, click preferences found by key in its
 * BackupSettingsFragment, and follow the intents and toasts that result. Backup and restore need
 * the paid state. openPaid builds it through BillingClient's test hook and the app's own purchase
 * check, then reopens the screen; the other tests use the unpaid screen. Document pickers are
 * answered by passing a file: Uri result through the activity shadow. Outcomes are read from the
 * latest toast, the files on disk and DAO queries. The static helpers take the running test as an
 * argument, so they can be called outside this class.
 */
package com.melriria.businesscardholder.visitingcardwallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.melriria.businesscardholder.visitingcardwallet.activity.MainActivity;
import com.melriria.businesscardholder.visitingcardwallet.activity.settings.DateFormatSelectionActivity;
import com.melriria.businesscardholder.visitingcardwallet.activity.settings.SettingsPreferenceActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.Constants;
import com.melriria.businesscardholder.visitingcardwallet.utils.DatabaseManager;

import java.io.File;
import java.nio.file.Files;

import app.backup.DatabaseBackup;
import app.settings.backup.BackupSettingsFragment;
import cardmodel.BusinessCard;
import viewholders.LanguageViewHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 10: the settings screen's date format, local and document backup, and restore with its rollback. */
public class SettingsTest extends AppTestBase {

    /** Opens settings as the drawer does; the fragment binds its preferences in onResume. */
    static ActivityController<SettingsPreferenceActivity> open(AppTestBase test) {
        // setup() runs create, start and resume, so the preferences are bound before pref() is
        // called.
        return Robolectric.buildActivity(SettingsPreferenceActivity.class,
                new Intent(test.app, SettingsPreferenceActivity.class)).setup();
    }

    static Preference pref(Activity activity, String key) {
        // The fragment in settingsContainer must be a BackupSettingsFragment or the cast throws;
        // an unknown key gives null.
        return ((BackupSettingsFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.settingsContainer)).findPreference(key);
    }

    /**
     * A paying user: the stand-in holds the purchase, and the first premium tap runs the app's own
     * purchase check, which stores it and restarts the screen (once for the purchase found, once more
     * when its acknowledgement returns).
     */
    static SettingsPreferenceActivity openPaid(AppTestBase test) {
        // With this purchase held, the purchase query returns it, so the app's check finds a
        // paying user.
        BillingClient.holdPurchaseForTest(PremiumTest.PRODUCT);
        // Set online because the backup tap checks the network first, as
        // backupWithoutNetworkOnlyToasts shows.
        test.setOnline(true);
        SettingsPreferenceActivity unpaid = open(test).get();
        pref(unpaid, "pref_local_backup").performClick();
        // A one-element array, because the lambda may only capture effectively final locals yet
        // must count.
        int[] restarts = {0};
        waitFor(() -> {
            Intent next = test.nextStarted();
            // Every started intent is consumed, but only restarts of the settings screen count;
            // waiting stops at the second.
            if (next != null && next.getComponent().getClassName().equals(SettingsPreferenceActivity.class.getName())) restarts[0]++;
            return restarts[0] == 2;
        });
        assertTrue(unpaid.isFinishing());
        // The purchase has been written to preferences, so the screen opened next reads the paid
        // state.
        assertTrue(CommonUtils.getPreferences(test.app).getBoolean("pref_is_in_app_purchase", false));
        return open(test).get();
    }

    /** Where the user keeps the files picked for restore (UriToPathTask copies them into the cache folder). */
    private static File downloads() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The result of mkdirs is ignored because the folder may already exist.
        dir.mkdirs();
        return dir;
    }

    private static String toast() {
        // Gives null when no toast has been shown since the last reset; restoreFrom relies on
        // that.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void chosenDateFormatIsStoredAndShown() {
        ActivityController<SettingsPreferenceActivity> settings = open(this);
        pref(settings.get(), "pref_date_format").performClick();
        // The date format preference opens a separate activity, whose intent is replayed below.
        Intent started = nextStarted();
        assertEquals(DateFormatSelectionActivity.class.getName(), started.getComponent().getClassName());
        DateFormatSelectionActivity formats = Robolectric.buildActivity(DateFormatSelectionActivity.class, started).setup().get();
        RecyclerView list = find(formats.getWindow().getDecorView(), RecyclerView.class, v -> true);
        // Rows bind after layout, so polling waits until the third row (position 2) exists.
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        ((LanguageViewHolder) list.findViewHolderForAdapterPosition(2)).binding.itemLayout.performClick();
        assertTrue(formats.isFinishing());

        // Pausing and resuming makes the fragment rebind in onResume, which refreshes the summary.
        settings.pause().resume();
        // Index 2 of date_formats matches the row tapped, so the summary and the stored format
        // must both equal it.
        String pattern = app.getResources().getStringArray(R.array.date_formats)[2];
        assertEquals(pattern, pref(settings.get(), "pref_date_format").getSummary().toString());
        assertEquals(pattern, CommonUtils.getDateFormat(app).toPattern());
    }

    @Test
    public void backupWithoutNetworkOnlyToasts() {
        setOnline(false);
        SettingsPreferenceActivity settings = open(this).get();
        pref(settings, "pref_local_backup").performClick();
        assertEquals(app.getString(R.string.no_internet), toast());
        // Offline, the tap neither launches billing nor opens a picker.
        assertNull(nextStarted());
    }

    @Test
    public void localBackupWritesDatabaseUnderDownloads() throws Exception {
        SettingsPreferenceActivity settings = openPaid(this);
        pref(settings, "pref_local_backup").performClick();
        // The backup finishes asynchronously, so the test polls for the success toast.
        waitFor(() -> app.getString(R.string.backupSuccess).equals(toast()));
        // The copy lands in Downloads/<appName>/<databaseFileName>; exactly one file is expected
        // there, with the live database's bytes.
        File[] written = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/"
                + Constants.appName + "/" + Constants.databaseFileName).listFiles();
        assertEquals(1, written.length);
        assertTrue(written[0].getName().endsWith("CardHolder.db"));
        assertArrayEquals(Files.readAllBytes(DatabaseBackup.getDatabaseFile(app).toPath()), Files.readAllBytes(written[0].toPath()));
    }

    @Test
    public void backupToChosenDocumentWritesThere() throws Exception {
        SettingsPreferenceActivity settings = openPaid(this);
        pref(settings, "pref_backup_file").performClick();
        Intent create = nextStarted();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        // The suggested file name ends with CardHolder.db, like the local backup.
        assertTrue(create.getStringExtra(Intent.EXTRA_TITLE).endsWith("CardHolder.db"));

        File chosen = new File(app.getCacheDir(), "chosen.db");
        // Delivers the picker's answer as if the user chose this cache file.
        shadowOf(settings).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        waitFor(() -> app.getString(R.string.backupSuccess).equals(toast()));
        assertArrayEquals(Files.readAllBytes(DatabaseBackup.getDatabaseFile(app).toPath()), Files.readAllBytes(chosen.toPath()));
    }

    /** Taps restore, answers its dialog and picks the file; returns the toast the restore ends with. */
    private String restoreFrom(File picked) {
        SettingsPreferenceActivity settings = openPaid(this);
        // Clears toasts left by openPaid, so the wait below sees only the restore's toast.
        ShadowToast.reset();
        pref(settings, "pref_restore_file").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Restore first asks for confirmation; the file picker opens only after OK.
        dialog.findViewById(R.id.okButton).performClick();
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        shadowOf(settings).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> toast() != null);
        return toast();
    }

    @Test
    public void restoreReplacesDatabaseAndListShowsItsCards() throws Exception {
        saveCard("Ada Backup", "Firm", 1);
        // The database is committed before the file copy, so the copy holds Ada's card.
        assertEquals("", call(() -> DatabaseBackup.commitDatabase(app)));
        File backup = new File(downloads(), "picked.db");
        Files.copy(DatabaseBackup.getDatabaseFile(app).toPath(), backup.toPath());
        // Bob is saved after the copy, so a correct restore drops him.
        BusinessCard later = saveCard("Bob Later", "Firm", 1);

        assertEquals(app.getString(R.string.restoreSuccess), restoreFrom(backup));
        assertEquals(1, call(() -> dao().getActiveCards().size()).intValue());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shows(main, "Ada Backup"));
        // A fresh MainActivity must show the restored card and not the one saved later.
        assertFalse(shows(main, later.getPersonName()));
    }

    @Test
    public void restoreWithoutSnapshotLeavesDatabaseAlone() throws Exception {
        saveCard("Kept Card", "Firm", 1);
        File backup = new File(downloads(), "picked.db");
        Files.copy(DatabaseBackup.getDatabaseFile(app).toPath(), backup.toPath());
        // A folder where the TMP copy goes: the snapshot cannot be written, so no restore runs.
        DatabaseBackup.getTmpFile(app).mkdirs();

        // Any non-empty toast passes; the exact message is not checked.
        assertFalse(restoreFrom(backup).isEmpty());
        DatabaseManager.database.close();
        // Closing the connection and clearing DatabaseManager's static instance forces a reopen
        // from the file on disk, so the check reads what is stored.
        setStatic(DatabaseManager.class, "instance", null);
        assertEquals("Kept Card", call(() -> dao().getActiveCards()).get(0).getPersonName());
    }

    @Test
    public void restoreOfBrokenFileRollsBack() {
        saveCard("Kept Card", "Firm", 1);
        File foreign = new File(downloads(), "foreign.db");
        SQLiteDatabase other = SQLiteDatabase.openOrCreateDatabase(foreign, null);
        // A database file with user_version 99 is accepted by the picker but fails the restore, so
        // the rollback message and the old card are expected.
        other.setVersion(99);
        other.close();

        assertEquals(app.getString(R.string.rollbackMessage), restoreFrom(foreign));
        assertEquals("Kept Card", call(() -> dao().getActiveCards()).get(0).getPersonName());
    }
}
