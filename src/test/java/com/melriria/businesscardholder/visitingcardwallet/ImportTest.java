/*
 * Exercises the drawer's import on MainActivity. It checks the confirmation dialog, then an
 * ACTION_OPEN_DOCUMENT picker limited to openable Excel documents, and then how the picker's
 * result is handled. A picked document is copied into the cache directory, here as cards.xls (the
 * URI's last segment), and opened with ACTION_VIEW through the app's provider with read permission
 * granted. Cancelled or data-less results start nothing, and an unreadable document shows a toast
 * naming the exception. startHome runs first in each test: it creates the activity and drains the
 * permission intent, so that nextStarted later returns the picker.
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
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.melriria.businesscardholder.visitingcardwallet.activity.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import res.IdResources;
import res.StringIds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the drawer's import asks for an .xls document, copies it and hands it to a viewer. */
public class ImportTest extends AppTestBase {
    /**
     * Set by startHome and used by each later step, so every test works on a fresh activity.
     */
    private MainActivity activity;

    private void startHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start's permission request goes to the system; it stays unanswered here.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
    }

    /** Taps the drawer's import, confirms its dialog and returns the document picker it starts. */
    private Intent openPicker() {
        NavigationView drawer = activity.findViewById(IdResources.navigationView);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(IdResources.navImport));
        // The dialog's title is checked so OK is clicked on the import dialog and not some other
        // latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(StringIds.importTitle), ((TextView) dialog.findViewById(IdResources.dialogTitle)).getText().toString());
        dialog.findViewById(IdResources.okButton).performClick();
        assertFalse(dialog.isShowing());
        // Because startHome consumed the permission intent, the next started intent is the picker.
        Intent picker = nextStarted();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertTrue(picker.hasCategory(Intent.CATEGORY_OPENABLE));
        assertEquals("application/vnd.ms-excel", picker.getType());
        return picker;
    }

    @Test
    public void pickedSpreadsheetIsCopiedAndOpenedInViewer() throws Exception {
        startHome();
        Intent picker = openPicker();
        byte[] sheet = {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, 1, 2, 3};
        Uri document = Uri.parse("content://com.android.providers.downloads.documents/document/cards.xls");
        // The shadow content resolver serves these bytes for the document URI, so the cached copy
        // can be compared byte for byte afterwards.
        shadowOf(app.getContentResolver()).registerInputStream(document, new ByteArrayInputStream(sheet));
        // Delivers the picker's result to the activity as if the user chose this document.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));

        // A one-slot array lets the lambda keep the intent it polled. The wait loops until some
        // intent has been started.
        Intent[] viewer = new Intent[1];
        waitFor(() -> (viewer[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        assertEquals("application/vnd.ms-excel", viewer[0].getType());
        // The viewer gets a URI under the app's own provider authority, the package name plus
        // ".provider", not the picked content URI.
        assertEquals(app.getPackageName() + ".provider", viewer[0].getData().getAuthority());
        assertTrue((viewer[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(sheet, Files.readAllBytes(new File(app.getCacheDir(), "cards.xls").toPath()));
    }

    @Test
    public void cancelledOrEmptyPickOpensNothing() {
        startHome();
        // Each result comes from a fresh picker: one cancel and one OK without data. Neither may
        // start an intent or show a toast.
        shadowOf(activity).receiveResult(openPicker(), Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(openPicker(), Activity.RESULT_OK, null);
        assertNull(nextStarted());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void unreadableDocumentShowsErrorToast() {
        startHome();
        // A file URI for a file that was never created makes the read fail.
        Uri missing = Uri.fromFile(new File(app.getFilesDir(), "gone.xls"));
        shadowOf(activity).receiveResult(openPicker(), Activity.RESULT_OK, new Intent().setData(missing));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text only has to contain the exception's name.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("FileNotFoundException"));
        assertNull(nextStarted());
    }
}
