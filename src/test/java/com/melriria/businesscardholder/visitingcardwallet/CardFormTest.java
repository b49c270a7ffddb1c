/*
 * Exercises the card form through its real entry points in Robolectric: the main list's add
 * button, a row's edit button, permission answers, and the results of the cropper and the place
 * picker. A cropped front image is run through text recognition, which fills the fields. The tests
 * idle the looper until that work and each save are done, then read the database off the main
 * thread to check what was stored. Each saving test hands the form's result back to MainActivity
 * and waits for the list to show the change.
 */
package com.melriria.businesscardholder.visitingcardwallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.utils.GetUriForFileKt;
import com.melriria.businesscardholder.visitingcardwallet.activity.CardAddUpdateActivity;
import com.melriria.businesscardholder.visitingcardwallet.activity.MainActivity;
import com.melriria.businesscardholder.visitingcardwallet.activity.PlacePickerActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.Constants;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.binding.EditFormBinding;
import cardmodel.BusinessCard;
import cardmodel.Category;
import viewholders.CardDetailViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 and 4: the card form, reached from the main list, adds, edits and deletes cards. */
public class CardFormTest extends AppTestBase {
    /**
     * Granting this up front keeps answerPermissions from meeting a notification request where it
     * expects the camera or location request under test.
     */
    @Before
    public void allowNotifications() {
        // BaseActivity asks for notifications after every permission answer until they are allowed.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void addCardFromCroppedScan() throws Exception {
        // setup takes MainActivity through create, start and resume, so its list loads and the add
        // button is live.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click only records the form's start intent with the host; the form is then built by
        // hand from that same intent.
        main.findViewById(R.id.fab).performClick();
        Intent open = startedFor(CardAddUpdateActivity.class);
        CardAddUpdateActivity form = Robolectric.buildActivity(CardAddUpdateActivity.class, open).setup().get();
        EditFormBinding b = binding(form);
        List<Category> categories = call(() -> dao().getActiveCategories());
        // The category spinner fills in the background; waiting until it holds every active
        // category keeps the later setSelection from landing on an empty adapter.
        waitFor(() -> b.spinner.getCount() == categories.size());

        // Page 0 is the front, the only page whose image is recognised; the returned bytes are
        // compared with the stored image further down.
        byte[] image = cropImage(form, 0, printedCard());
        // Recognition runs in the background, so the test idles until the person name appears and
        // reads the other fields straight after.
        waitFor(() -> "John Smith".equals(b.tenthEdit.getText().toString()));
        // Numbers come back as digits only: "Tel 555 123 4567" in the picture becomes 5551234567,
        // with the label and spaces dropped.
        assertEquals("5551234567", b.eighthEdit.getText().toString());
        assertEquals("5557654321", b.ninthEdit.getText().toString());
        // The "Email:" and "Website:" labels from the picture are removed; trim allows for
        // whitespace left around the value.
        assertEquals("john@example.com", b.fourthEdit.getText().toString().trim());
        assertEquals("www.emailpro.com", b.eleventhEdit.getText().toString().trim());
        // The address block's two lines are kept as one value joined by a newline.
        assertEquals("12 Main Street\nSpringfield", b.firstEdit.getText().toString());

        // The icon behind a field offers every block and line; picking one fills the field.
        RecyclerView list = openSuggestions(b.thirdEdit);
        // Three blocks, then the eight lines they hold (2 + 4 + 2). Positions 0 to 2 are the
        // blocks and 3 is "John Smith", so position 4 is "Sales Manager".
        assertEquals(3 + 8, list.getAdapter().getItemCount());
        // Scrolling first makes sure position 4 has a bound view holder before it is clicked.
        list.scrollToPosition(4);
        waitFor(() -> list.findViewHolderForAdapterPosition(4) != null);
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("Sales Manager", b.thirdEdit.getText().toString());
        // Picking a suggestion also closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The last category is chosen, so the saved id shows that the spinner's choice is used
        // rather than its first entry.
        b.spinner.setSelection(categories.size() - 1);
        b.fab.performClick();
        // Saving runs in the background, and the form finishes only once it is done.
        waitFor(form::isFinishing);
        assertEquals(app.getString(R.string.cardAdded), ShadowToast.getTextOfLatestToast());
        BusinessCard stored = call(() -> dao().getActiveCards()).get(0);
        assertEquals("Sales Manager", stored.getPersonJobTitle());
        assertEquals(categories.get(categories.size() - 1).getCategoryId(), stored.getCategoryId());
        // The front image is stored as exactly the bytes the cropper's file held.
        assertArrayEquals(image, stored.getFrontImg());

        // MainActivity gets the form's result code and intent as the answer to the request it made
        // with open, and the list is expected to show the new card after that.
        returnTo(main, open, form);
        waitFor(() -> shownNames(main).contains("John Smith"));
    }

    @Test
    public void locationComesBackFromPlacePicker() throws Exception {
        CardAddUpdateActivity form = Robolectric.buildActivity(CardAddUpdateActivity.class,
                new Intent(app, CardAddUpdateActivity.class)).setup().get();
        EditFormBinding b = binding(form);
        // Tapping the location field first asks for location with request code 1002; the picker
        // opens only after the grant.
        b.sixthEdit.performClick();
        answerPermissions(form, 1002, true);
        Intent pick = startedFor(PlacePickerActivity.class);
        Intent picked = PlacePickerTest.pickCurrentLocation(pick, 12.5, 77.25);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, picked);
        // The picked point is shown as latitude and longitude joined by a comma with no space:
        // 12.5 and 77.25 give "12.5,77.25".
        assertEquals("12.5,77.25", b.sixthEdit.getText().toString());

        // A picture with no text fills nothing, and the form saves what was typed.
        b.tenthEdit.setText("Ann");
        // A plain blue image holds no text for recognition to find.
        cropImage(form, 0, jpeg(Color.BLUE));
        // With no field change to wait for, the test idles the whole 3 s that recognition needs.
        settle();
        assertEquals("Ann", b.tenthEdit.getText().toString());
        // Joining three fields checks them all at once: text in any one of them makes the string
        // non-empty.
        assertEquals("", b.eighthEdit.getText().toString() + b.fourthEdit.getText() + b.firstEdit.getText());
        // A picture without text also produces no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        b.fab.performClick();
        waitFor(form::isFinishing);
        BusinessCard stored = call(() -> dao().getActiveCards()).get(0);
        // A delta of 0 means the coordinates must be stored exactly as parsed from the field.
        assertEquals(12.5, stored.getLatitude(), 0);
        assertEquals(77.25, stored.getLongitude(), 0);
    }

    @Test
    public void formRefusesMissingNameOrFrontImage() throws Exception {
        CardAddUpdateActivity form = Robolectric.buildActivity(CardAddUpdateActivity.class,
                new Intent(app, CardAddUpdateActivity.class)).setup().get();
        EditFormBinding b = binding(form);
        b.fab.performClick();
        // With neither a name nor an image, the name check is the one that reports, as an error on
        // the name field.
        assertEquals(app.getString(R.string.nameRequired), b.tenthEdit.getError().toString());

        // A denied camera opens no cropper; a cancelled crop leaves the front empty.
        pageImage(b, 0).performClick();
        // Request code 1 is the camera request that the image pages send.
        answerPermissions(form, 1, false);
        assertEquals(app.getString(R.string.permissionDenied), ShadowToast.getTextOfLatestToast());
        // Nothing was started after the denial, so no cropper was opened.
        assertNull(nextStarted());
        pageImage(b, 0).performClick();
        answerPermissions(form, 1, true);
        shadowOf(form).receiveResult(startedFor(CropImageActivity.class), Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.cropFailed), ShadowToast.getTextOfLatestToast());

        // The back page takes its image without recognition, and it does not stand in for the front.
        cropImage(form, 1, printedCard());
        // Idling the full recognition time gives a back-page recognition every chance to fill the
        // name, which must stay empty.
        settle();
        assertEquals("", b.tenthEdit.getText().toString());
        b.tenthEdit.setText("Ann");
        b.fab.performClick();
        // Once a name is given, the missing front image is reported by toast rather than on a
        // field, and the form stays open.
        assertEquals(app.getString(R.string.frontImageRequired), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(call(() -> dao().getActiveCards()).isEmpty());
    }

    @Test
    public void editChangesCardAndDeleteRemovesIt() throws Exception {
        // Index 1, so the form's spinner has to move off its first entry to show this category.
        long category = call(() -> dao().getActiveCategories()).get(1).getCategoryId();
        byte[] front = jpeg(Color.RED);
        // The card is stored directly through the DAO, with a front image and coordinates that the
        // edit must keep.
        saveCard("Ann Lee", "Acme", category, card -> {
            card.setPersonNumber1("555 1");
            card.setPersonEmailId("ann@acme.test");
            card.setFrontImg(front);
            card.setLatitude(1.5);
            card.setLongitude(2.5);
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        CardAddUpdateActivity form = editFromRow(main, "Ann Lee");
        EditFormBinding b = binding(form);
        assertEquals("Acme", b.secondEdit.getText().toString());
        assertEquals("1.5,2.5", b.sixthEdit.getText().toString());
        // The spinner is positioned only after the categories load, hence the wait.
        waitFor(() -> b.spinner.getSelectedItemPosition() == 1);
        b.tenthEdit.setText("Ann Moore");
        b.fab.performClick();
        waitFor(form::isFinishing);
        assertEquals(app.getString(R.string.cardUpdated), ShadowToast.getTextOfLatestToast());
        BusinessCard stored = call(() -> dao().getActiveCards()).get(0);
        assertEquals("Ann Moore", stored.getPersonName());
        assertEquals(category, stored.getCategoryId());
        // Changing only the name leaves the stored front image bytes untouched.
        assertArrayEquals(front, stored.getFrontImg());
        // The form's own intent is the one main started, so receiveResult pairs the result with
        // that request.
        returnTo(main, form.getIntent(), form);
        waitFor(() -> shownNames(main).contains("Ann Moore"));

        CardAddUpdateActivity deleting = editFromRow(main, "Ann Moore");
        Toolbar toolbar = deleting.findViewById(R.id.toolbar);
        // Delete is chosen through the toolbar's menu item, then confirmed with the dialog's yes
        // button.
        deleting.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.actionDelete));
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        waitFor(deleting::isFinishing);
        assertEquals(app.getString(R.string.cardDeleted), ShadowToast.getTextOfLatestToast());
        assertTrue(call(() -> dao().getActiveCards()).isEmpty());
        returnTo(main, deleting.getIntent(), deleting);
        // The list empties once the deletion result reaches MainActivity.
        waitFor(() -> shownNames(main).isEmpty());
    }

    /**
     * Opens the form through the edit button of the row showing name, and checks that the card
     * travelled as an extra and that its name is filled.
     */
    private CardAddUpdateActivity editFromRow(MainActivity main, String name) {
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        waitFor(() -> shownNames(main).contains(name));
        // The name's index among the attached rows is used as the adapter position, which holds
        // while the list is unscrolled and child i sits at position i.
        CardDetailViewHolder row = (CardDetailViewHolder) rows.findViewHolderForAdapterPosition(shownNames(main).indexOf(name));
        row.binding.editButton.performClick();
        Intent open = startedFor(CardAddUpdateActivity.class);
        assertTrue(open.hasExtra(Constants.cardDbModelKey));
        CardAddUpdateActivity form = Robolectric.buildActivity(CardAddUpdateActivity.class, open).setup().get();
        assertEquals(name, binding(form).tenthEdit.getText().toString());
        return form;
    }

    /** Taps the pager page, grants the camera, and answers the cropper with the picture written where it writes them. */
    private byte[] cropImage(CardAddUpdateActivity form, int page, byte[] bytes) throws Exception {
        pageImage(binding(form), page).performClick();
        answerPermissions(form, 1, true);
        Intent crop = startedFor(CropImageActivity.class);
        // The cropped picture is written to a temp file in the app's external files folder, and
        // its uri becomes the crop result.
        File file = File.createTempFile("cropped", ".jpg", form.getExternalFilesDir(null));
        Files.write(file.toPath(), bytes);
        Uri uri = GetUriForFileKt.getUriForFile(form, file);
        Rect rect = new Rect(0, 0, 60, 40);
        CropImage.ActivityResult result = new CropImage.ActivityResult(null, uri, null, new float[8], rect, 0, rect, 1);
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result));
        // Returns the bytes so a caller can compare them with the stored image.
        return bytes;
    }

    /**
     * Selects the page, then waits for both pages to exist; getChildAt(page) relies on the
     * children being in page order.
     */
    private static View pageImage(EditFormBinding b, int page) {
        b.viewPager.setCurrentItem(page);
        waitFor(() -> b.viewPager.getChildCount() == 2);
        return b.viewPager.getChildAt(page).findViewById(R.id.card_image);
    }

    private RecyclerView openSuggestions(EditText field) {
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP one pixel inside the field's right edge acts as a tap on the icon at the
        // end of the field, which opens the suggestions dialog.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, field.getRight() - 1, 1, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.suggestionRecyclerView);
        // Waits until the list has laid out at least one row.
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static void returnTo(MainActivity main, Intent open, Activity finished) {
        shadowOf(main).receiveResult(open, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /**
     * Reads names only from the rows currently attached, in child order; rows scrolled out of view
     * are not counted.
     */
    private static List<String> shownNames(MainActivity main) {
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++)
            names.add(((CardDetailViewHolder) rows.getChildViewHolder(rows.getChildAt(i))).binding.nameText.getText().toString());
        return names;
    }

    /**
     * A 60 x 40 picture of one colour, JPEG at quality 60, with nothing for recognition to read.
     */
    private static byte[] jpeg(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        return out.toByteArray();
    }

    /** A photo of a printed card: black sans-serif lines on white, in three blocks (drawn with AWT: Android's Canvas puts down no text here). */
    private static byte[] printedCard() throws Exception {
        // Blocks of 2, 4 and 2 lines, eight in all, which the suggestion count of 3 + 8 depends
        // on.
        String[][] blocks = {{"John Smith", "Sales Manager"},
                {"Tel 555 123 4567", "555 765 4321", "Email: john@example.com", "Website: www.emailpro.com"}, {"12 Main Street", "Springfield"}};
        BufferedImage card = new BufferedImage(1000, 800, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = card.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 1000, 800);
        g.setColor(java.awt.Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 40));
        // Lines are 55 px apart and blocks a further 50 px, so the baselines run 80, 135, then 240
        // for the next block, keeping the blocks apart.
        int y = 80;
        for (String[] block : blocks) {
            for (String line : block) {
                g.drawString(line, 60, y);
                y += 55;
            }
            y += 50;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(card, "jpg", out);
        return out.toByteArray();
    }

    /** Idles the main looper for 3 s of real time, which tesseract needs at most for one picture here. */
    private static void settle() {
        // Uses wall-clock time while waitFor idles the looper in 20 ms steps; 3000 ms is well
        // within waitFor's 10 s limit.
        long until = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() >= until);
    }

    /**
     * Reads the form's private binding field by reflection; if that field is renamed, this throws
     * a RuntimeException.
     */
    static EditFormBinding binding(CardAddUpdateActivity form) {
        try {
            Field field = CardAddUpdateActivity.class.getDeclaredField("binding");
            field.setAccessible(true);
            return (EditFormBinding) field.get(form);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
