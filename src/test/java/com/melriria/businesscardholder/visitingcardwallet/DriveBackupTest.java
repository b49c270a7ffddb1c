/*
 * Runs Drive backup and restore against a local DriveServer whose files sit in a temporary folder.
 * Each test points the app at that server through a system property, which is cleared again
 * afterwards. Backup goes through the settings preference, a sign-in result and an upload; the
 * uploaded bytes are then compared with the local database file. Restore signs in again, lists the
 * uploads in RestoreCloudDatabaseActivity, and restores the row the user picks. Further tests
 * cover a download that fails after listing, and the purchase offer shown to unpaid users.
 */
package com.melriria.businesscardholder.visitingcardwallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melriria.businesscardholder.visitingcardwallet.activity.settings.RestoreCloudDatabaseActivity;
import com.melriria.businesscardholder.visitingcardwallet.activity.settings.SettingsPreferenceActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.DatabaseManager;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.Properties;

import app.backup.DatabaseBackup;
import stubs.server.DriveServer;
import viewholders.DriveFileViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 11: Drive backup signs in and uploads the database; Drive restore lists the backups and brings one back. */
public class DriveBackupTest extends AppTestBase {
    /**
     * Holds the server's uploads and their .properties files, and is deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private DriveServer drive;

    @Before
    public void startDrive() throws Exception {
        drive = DriveServer.start(folder.getRoot(), 0);
        // Set before any activity starts, and cleared after each test so the address does not
        // carry into the next one.
        System.setProperty("drive.root.url", drive.url());
    }

    @After
    public void stopDrive() {
        System.clearProperty("drive.root.url");
        drive.stop();
    }

    /** Taps the Drive preference; the stand-in sign-in screen is started, and its result comes back. */
    private void signInThrough(SettingsPreferenceActivity settings, String key) {
        SettingsTest.pref(settings, key).performClick();
        Intent signIn = nextStarted();
        // The preference starts a sign-in intent, and the test stands in for the user by returning
        // RESULT_OK.
        assertEquals("stand-in.GOOGLE_SIGN_IN", signIn.getAction());
        shadowOf(settings).receiveResult(signIn, Activity.RESULT_OK, new Intent());
    }

    private File[] uploads() {
        // Upload bodies have no dot in their name, which keeps out their .properties metadata
        // files.
        File[] files = folder.getRoot().listFiles((dir, name) -> !name.contains("."));
        return files == null ? new File[0] : files;
    }

    @Test
    public void backupUploadsDatabaseAndRestoreBringsItBack() throws Exception {
        saveCard("Drive Person", "Cloud Ltd", 1);
        SettingsPreferenceActivity settings = SettingsTest.openPaid(this);
        // Clears older toasts so the wait below can only match the backup's own success message.
        ShadowToast.reset();
        signInThrough(settings, "pref_drive_backup");
        waitFor(() -> app.getString(R.string.backupSuccess).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, uploads().length);
        byte[] uploaded = Files.readAllBytes(uploads()[0].toPath());
        // The upload is a byte-for-byte copy of the database file.
        assertArrayEquals(Files.readAllBytes(DatabaseBackup.getDatabaseFile(app).toPath()), uploaded);

        // Status 0 takes the card out of the active list, so the restore has something to bring
        // back.
        call(() -> { dao().updateCardStatus(dao().getActiveCards().get(0).getCardId(), 0); return null; });
        assertEquals(0, call(() -> dao().getActiveCards().size()).intValue());

        DriveFileViewHolder row = listedBackup(settings);
        Properties meta = new Properties();
        try (FileReader in = new FileReader(uploads()[0].getPath() + ".properties")) {
            meta.load(in);
        }
        // The row shows the name recorded in the upload's metadata file.
        assertEquals(meta.getProperty("name"), row.binding.nameText.getText().toString());
        row.binding.restoreButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();

        waitFor(() -> app.getString(R.string.restoreSuccess).equals(ShadowToast.getTextOfLatestToast()));
        // After the restore, the card is active again.
        assertEquals("Drive Person", call(() -> dao().getActiveCards()).get(0).getPersonName());
    }

    /** Signs in for a restore and returns the one backup row the Drive list shows. */
    private DriveFileViewHolder listedBackup(SettingsPreferenceActivity settings) {
        signInThrough(settings, "pref_drive_restore");
        // A one-slot array lets the lambda keep the intent it polled for.
        Intent[] list = {null};
        waitFor(() -> (list[0] = nextStarted()) != null);
        assertEquals(RestoreCloudDatabaseActivity.class.getName(), list[0].getComponent().getClassName());
        RestoreCloudDatabaseActivity restore = Robolectric.buildActivity(RestoreCloudDatabaseActivity.class, list[0]).setup().get();
        // Finds the screen's list by type, with no id needed.
        RecyclerView rows = find(restore.getWindow().getDecorView(), RecyclerView.class, v -> true);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // Exactly one backup is listed.
        assertEquals(1, rows.getAdapter().getItemCount());
        return (DriveFileViewHolder) rows.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void failedDownloadRollsBackToTheSnapshot() {
        saveCard("Drive Person", "Cloud Ltd", 1);
        SettingsPreferenceActivity settings = SettingsTest.openPaid(this);
        signInThrough(settings, "pref_drive_backup");
        waitFor(() -> app.getString(R.string.backupSuccess).equals(ShadowToast.getTextOfLatestToast()));
        DriveFileViewHolder row = listedBackup(settings);
        // The backup is gone from Drive by the time it is downloaded.
        assertTrue(uploads()[0].delete());
        // Clears earlier toasts so the wait below catches only the restore's own message.
        ShadowToast.reset();
        row.binding.restoreButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server's not-found status reaches the user as the start of the toast text.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("404"));
        // Waits until the database file has content again and the database is open before reading
        // from it.
        waitFor(() -> DatabaseBackup.getDatabaseFile(app).length() > 0 && DatabaseManager.database.isOpen());
        assertEquals("Drive Person", call(() -> dao().getActiveCards()).get(0).getPersonName());
    }

    @Test
    public void unpaidDriveBackupOffersPurchaseInsteadOfSignIn() {
        // Online, so clicking the preference reaches the purchase offer.
        setOnline(true);
        SettingsPreferenceActivity settings = SettingsTest.open(this).get();
        SettingsTest.pref(settings, "pref_drive_backup").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.premiumBuyButton));
        // The purchase dialog replaces the sign-in step: no intent starts and nothing is uploaded.
        assertNull(nextStarted());
        assertEquals(0, uploads().length);
    }
}
