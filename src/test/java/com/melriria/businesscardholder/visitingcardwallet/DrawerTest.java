/*
 * Checks the home screen's drawer items and its rating and exit dialogs. open() starts a new
 * MainActivity each time and drains the intents its start sends, so nextStarted() then returns
 * only what the test's own tap produced. The rating dialog is checked across repeated starts: it
 * first appears on the third start, a low rating sends a feedback mail with the stars, and a high
 * rating opens the store and stops the prompt.
 */
package com.melriria.businesscardholder.visitingcardwallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.melriria.businesscardholder.visitingcardwallet.activity.MainActivity;
import com.melriria.businesscardholder.visitingcardwallet.activity.settings.AboutAppActivity;

import res.IdResources;
import res.StringIds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 14: the drawer's share, rate, feedback and about items, the rating dialog's answer, and back. */
public class DrawerTest extends AppTestBase {
    private MainActivity main;

    /** Starts MainActivity and drops what its start sends out (the permission request). */
    private MainActivity open() {
        // Each call builds a new activity, and the tests count these starts to reach the rating
        // prompt.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        while (nextStarted() != null) ;
        return main;
    }

    private void tap(int itemId) {
        NavigationView drawer = main.findViewById(IdResources.navigationView);
        // Calls the selection handler with the menu item directly, skipping the drawer's opening
        // and touch handling.
        main.onNavigationItemSelected(drawer.getMenu().findItem(itemId));
    }

    /** The intent the last chooser offered. */
    private Intent chosen() {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Unwraps the intent the chooser offers, after checking that a chooser was what started.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private String storePage() {
        return "market://details?id=" + app.getPackageName();
    }

    /** Gives the rating dialog the stars and taps OK. */
    private void rate(int stars) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Finds the dialog's rating bar by type, as its id is not used here.
        find(dialog.getWindow().getDecorView(), RatingBar.class, v -> true).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the OK click posted to the main thread, so the resulting intent has
        // started before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerSharesRatesMailsAndOpensAbout() {
        open();
        tap(IdResources.navShareApp);
        Intent share = chosen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the store page for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        tap(IdResources.navRateApp);
        assertEquals(storePage(), nextStarted().getDataString());

        tap(IdResources.navFeedback);
        Intent mail = chosen();
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{app.getString(StringIds.supportEmail)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The feedback body carries the device model line and the SDK version.
        assertTrue(body.contains("Model : " + Build.MODEL + "\n") && body.contains("SDK ver : " + Build.VERSION.SDK_INT));
        // The rating line appears only when the mail comes from the rating dialog.
        assertFalse(body.contains("Rating star"));

        tap(IdResources.navAbout);
        Intent about = nextStarted();
        assertEquals(AboutAppActivity.class.getName(), about.getComponent().getClassName());
        // Builds the about page from the intent the drawer started, as the system would.
        AboutAppActivity page = Robolectric.buildActivity(AboutAppActivity.class, about).setup().get();
        assertEquals(app.getString(StringIds.appName), ((TextView) page.findViewById(IdResources.pageTitle)).getText().toString());
    }

    @Test
    public void lowRatingOnTheThirdStartMailsTheStars() {
        open();
        open();
        // No rating dialog after two starts.
        assertNull(ShadowDialog.getLatestDialog());
        open();
        rate(2);
        // A rating of 2 leads to the feedback mail, with the stars in its body.
        assertTrue(chosen().getStringExtra(Intent.EXTRA_TEXT).contains("Rating star: 2\n"));
    }

    @Test
    public void highRatingOpensTheStoreAndIsNotAskedAgain() {
        open();
        open();
        open();
        rate(5);
        // A rating of 5 opens the store page instead of a mail.
        assertEquals(storePage(), nextStarted().getDataString());
        Dialog answered = ShadowDialog.getLatestDialog();
        open();
        // The fourth start shows no new dialog: the latest one is still the dialog that was
        // answered.
        assertEquals(answered, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backAsksBeforeLeaving() {
        open();
        // Back shows the exit dialog instead of leaving at once.
        main.getOnBackPressedDispatcher().onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(StringIds.exitTitle), ((TextView) ask.findViewById(IdResources.dialogTitle)).getText().toString());
        ask.findViewById(IdResources.noButton).performClick();
        assertFalse(main.isFinishing());

        // A second back opens the dialog again, and this time the answer is yes.
        main.getOnBackPressedDispatcher().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(IdResources.yesButton).performClick();
        assertTrue(main.isFinishing());
    }
}
