/*
 * Drives the toolbar's export action on MainActivity through Robolectric and checks three
 * outcomes. With a purchase held in the store, it restores, restarts, and then writes a workbook
 * and posts a notification. An export name that already exists is refused. Without a purchase, the
 * premium offer appears. Helpers build the activity and wait for its card list to reach an
 * expected count, tap the export item once the toolbar menu exists, fetch the file-name dialog,
 * and type a name. The output folder is a fixed subfolder of public Downloads, used by the first
 * two tests.
 */
package com.melriria.businesscardholder.visitingcardwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.melriria.businesscardholder.visitingcardwallet.activity.MainActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;

import java.io.File;
import java.util.List;

import cardmodel.BusinessCard;
import cardmodel.Category;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 8: with the purchase, the toolbar's export writes the cards to an .xls under Downloads; without, it offers premium. */
public class ExportTest extends AppTestBase {
    /**
     * Both the exported cards.xls and the pre-made clashing taken.xls are looked up in this
     * folder, so the path has to match where export writes.
     */
    private static File folder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/Business Card Holder/Card List Xls");
    }

    /**
     * Builds and sets up MainActivity from the given intent, then polls until the card list's
     * adapter reports exactly the expected count, so later taps act on a loaded list.
     */
    private MainActivity startWithCards(Intent intent, int cards) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == cards);
        return main;
    }

    /**
     * The menu item is fetched only after waitFor sees it, because the toolbar menu may not be
     * inflated right after setup. onOptionsItemSelected must return true, showing the activity
     * handled the tap.
     */
    private static void tapExport(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        waitFor(() -> toolbar.getMenu().findItem(R.id.actionExport) != null);
        MenuItem export = toolbar.getMenu().findItem(R.id.actionExport);
        assertTrue(main.onOptionsItemSelected(export));
    }

    /**
     * The wait requires the file-name input inside the latest dialog, so any other dialog that
     * happens to be latest does not satisfy it.
     */
    private static Dialog fileNameDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.fileNameInput) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the input's error text after Save, or null when none was set. Clearing the error
     * first keeps an earlier attempt's error from being read as this one's: after the empty name's
     * error, saving "cards" returns null only if Save sets no new error.
     */
    private static String save(Dialog dialog, String name) {
        EditText input = dialog.findViewById(R.id.fileNameInput);
        input.setError(null); // as typing does
        input.setText(name);
        dialog.findViewById(R.id.saveButton).performClick();
        return input.getError() == null ? null : input.getError().toString();
    }

    @Test
    public void purchasedExportWritesSheetAndNotifies() throws Exception {
        // The first active category is used so the exported category column can be checked against
        // its name.
        Category category = call(() -> dao().getActiveCategories()).get(0);
        BusinessCard ann = saveCard("Ann Lee", "Lee Logistics", category.getCategoryId(), card -> card.setPersonNumber1("555 0101"));
        BusinessCard bob = saveCard("Bob Roy", "Roy Bakery", category.getCategoryId(), card -> card.setPersonNumber1("555 0202"));
        setOnline(true);
        // holdPurchaseForTest makes the billing client hand back this product as bought when the
        // store is asked, while the app's preference still reads false.
        BillingClient.holdPurchaseForTest(PremiumTest.PRODUCT);

        // Unpaid in the app's records: export checks the store, which restores the purchase and restarts the screen.
        MainActivity main = startWithCards(new Intent(app, MainActivity.class), 2);
        tapExport(main);
        // The restore finishes this activity. The preference check then shows the purchase was
        // stored, and the next started intent is the restart.
        waitFor(main::isFinishing);
        assertTrue(CommonUtils.getPreferences(app).getBoolean("pref_is_in_app_purchase", false));
        // nextStarted returns the intent the finishing activity launched, so building from it
        // reproduces the restart.
        MainActivity restarted = startWithCards(nextStarted(), 2);

        tapExport(restarted);
        Dialog dialog = fileNameDialog();
        // An empty name is refused with emptyFileNameError and the dialog stays. Then "cards" is
        // accepted with no error and the dialog closes.
        assertEquals(app.getString(R.string.emptyFileNameError), save(dialog, ""));
        assertNull(save(dialog, "cards"));
        assertFalse(dialog.isShowing());

        File file = new File(folder(), "cards.xls");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The file is opened only after a notification is posted, which the test takes as the sign
        // the write has completed.
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.excelDownloadedMessage), posted.extras.getString(Notification.EXTRA_TITLE));

        Sheet sheet = Workbook.getWorkbook(file).getSheet(0);
        // Three rows: one header row plus one row per saved card.
        assertEquals(3, sheet.getRows());
        int[] headers = {R.string.HEADER_ID, R.string.HEADER_NAME, R.string.HEADER_COMPANY, R.string.HEADER_PHONE, R.string.HEADER_MOBILE,
                R.string.HEADER_EMAIL, R.string.HEADER_WEBSITE, R.string.HEADER_ADDRESS, R.string.HEADER_NOTES, R.string.HEADER_FAX,
                R.string.HEADER_DESIGNATION, R.string.HEADER_CATEGORY, R.string.HEADER_MAP_LINK};
        // Checks the 13 header cells in columns 0 to 12 against their string resources, in this
        // exact order.
        for (int c = 0; c < headers.length; c++) assertEquals(app.getString(headers[c]), sheet.getCell(c, 0).getContents());
        for (BusinessCard card : List.of(ann, bob)) {
            // Row order is not assumed. Each card's id is searched in column 0, rows 1 to 2, and
            // the row found is used for the checks below; for example, an id found in row 2 means
            // the name is read from cell (1, 2).
            int r = sheet.findCell(String.valueOf(card.getCardId()), 0, 1, 0, 2, false).getRow();
            assertEquals(card.getPersonName(), sheet.getCell(1, r).getContents());
            assertEquals(card.getCompanyName(), sheet.getCell(2, r).getContents());
            // setPersonNumber1 lands in column 4, the HEADER_MOBILE column, not in HEADER_PHONE at
            // column 3.
            assertEquals(card.getPersonNumber1(), sheet.getCell(4, r).getContents());
            assertEquals(category.getCategoryName(), sheet.getCell(11, r).getContents());
        }
    }

    @Test
    public void existingFileNameIsRefused() throws Exception {
        saveCard("Ann Lee", "Lee Logistics", 1);
        // Stored as the app's purchase path stores it (PremiumPurchaseManager.restartAfterPurchase).
        call(() -> { dao().updateAppStatus(true); return null; });
        CommonUtils.getPreferences(app).edit().putBoolean("pref_is_in_app_purchase", true).apply();
        // The folder may not exist yet. createNewFile must return true, proving taken.xls was
        // newly made to cause the clash.
        folder().mkdirs();
        assertTrue(new File(folder(), "taken.xls").createNewFile());

        tapExport(startWithCards(new Intent(app, MainActivity.class), 1));
        Dialog dialog = fileNameDialog();
        // A name whose .xls already exists gets fileExistsError and the dialog stays open. Cancel
        // then closes it.
        assertEquals(app.getString(R.string.fileExistsError), save(dialog, "taken"));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancelButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unpaidExportOffersPremiumDialog() {
        saveCard("Ann Lee", "Lee Logistics", 1);
        setOnline(true);
        MainActivity main = startWithCards(new Intent(app, MainActivity.class), 1);
        tapExport(main);
        // With no held purchase, the store check restores nothing and the premium dialog with its
        // offers shows instead. The activity keeps running and the preference stays false.
        PremiumTest.premiumDialogAfter(null);
        assertFalse(main.isFinishing());
        assertFalse(CommonUtils.getPreferences(app).getBoolean("pref_is_in_app_purchase", false));
    }
}
