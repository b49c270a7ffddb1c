/*
 * Exercises one card row on the home screen under Robolectric: expanding it, toggling the
 * favourite, the call, WhatsApp, email, map and share actions, the image viewer's pinch, rotate
 * and save, and the toasts shown when a card lacks a phone, email or location. Each test saves a
 * single card with card(), then reaches its row through firstRow(), which also keeps the started
 * MainActivity in the activity field. Button clicks are checked through the intent they start,
 * read with nextStarted(), or through the latest toast. The call button needs a permission answer
 * before its outcome can be checked.
 */
package com.melriria.businesscardholder.visitingcardwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melriria.businesscardholder.visitingcardwallet.activity.MainActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;

import viewholders.CardDetailViewHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5: a card row's expand, favourite, call, WhatsApp, email, map, share and image viewer. */
public class CardRowTest extends AppTestBase {
    /**
     * Set by firstRow(); the tests use it to answer permission requests and to look up the
     * expected toast strings.
     */
    private MainActivity activity;

    /**
     * Saves the one card every test reads, with a 40 by 24 PNG as its front image so the row's
     * image pager has a page to show.
     */
    private void card(String phone, String email, Double latitude) {
        Bitmap bitmap = Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The third argument is the card's category; the lambda fills the fields the row's buttons
        // read.
        saveCard("Ann Lee", "Acme", 1, card -> {
            card.setPersonNumber1(phone);
            card.setPersonEmailId(email);
            card.setLatitude(latitude);
            // The same value is stored as latitude and longitude, so 12.5 gives the map address
            // "12.5,12.5" checked below.
            card.setLongitude(latitude);
            card.setFrontImg(png.toByteArray());
        });
    }

    /** Starts the home screen as the app does and returns the first row once it is laid out. */
    private CardDetailViewHolder firstRow() {
        // Notifications allowed, so no notification request follows each permission answer.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Refuses the request the home screen raises when it starts, so that only the list is left
        // to wait for.
        answerPermissions(activity, 1001, false);
        RecyclerView list = activity.findViewById(res.IdResources.recyclerView);
        // The row is bound only after the list lays out, so the test polls rather than reading
        // position 0 at once.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        return (CardDetailViewHolder) list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void rowActionsStartTheirIntents() {
        card("+15550102000", "ann@acme.test", 12.5);
        CardDetailViewHolder row = firstRow();
        assertEquals("Ann Lee", row.binding.nameText.getText().toString());

        row.binding.expandButton.performClick();
        assertEquals(View.VISIBLE, row.binding.detailsLayout.getVisibility());
        assertTrue(row.binding.detailsText.getText().toString().contains("Acme"));

        // Two clicks: the first turns the favourite on, giving one favourite card, and the second
        // turns it off, giving zero.
        for (boolean favourite : new boolean[]{true, false}) {
            row.binding.favoriteButton.performClick();
            int icon = favourite ? resources.DrawableIds.ic_favorite_on : resources.DrawableIds.ic_favorite_off;
            // Polls until the button shows the drawable of the expected state, so the icon is not
            // checked before the row redraws.
            waitFor(() -> shadowOf(row.binding.favoriteButton.getDrawable()).getCreatedFromResId() == icon);
            assertEquals(favourite ? 1 : 0, (int) call(() -> dao().getFavouriteCards().size()));
        }

        row.binding.callButton.performClick();
        // A granted answer lets the ACTION_CALL intent start;
        // cardWithoutValuesToastsInsteadOfStarting covers the denied answer.
        answerPermissions(activity, 3001, true);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:+15550102000", dial.getDataString());

        row.binding.whatsAppButton.performClick();
        assertEquals("https://api.whatsapp.com/send?phone=+15550102000", nextStarted().getDataString());

        row.binding.emailButton.performClick();
        // The email button starts a chooser, so the mail intent is the one wrapped in its
        // EXTRA_INTENT.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ann@acme.test", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        row.binding.locationButton.performClick();
        assertEquals("http://maps.google.com/maps?daddr=12.5,12.5", nextStarted().getDataString());

        row.binding.shareButton.performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Ann Lee"));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared through a content URI under the package's ".provider" authority,
        // backed by a file written to the cache folder.
        assertEquals(app.getPackageName() + ".provider", image.getAuthority());
        assertTrue(new File(app.getCacheDir(), "demo.png").length() > 0);
    }

    @Test
    public void imageTapOpensViewerWhoseSaveWritesToDownloads() {
        // No phone, email or location: this test needs only the card's image.
        card("", "", null);
        CardDetailViewHolder row = firstRow();
        // The page inside the pager that holds the card's image and takes the tap.
        View page = row.binding.imagePager.findViewById(resources.IdResources.card_image);
        assertNotNull(page);
        page.performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());

        // Two fingers 100 px apart spread to 141 px and turn by 45 degrees, then send the same position again.
        View image = viewer.findViewById(R.id.imageView);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The pointer index placed in the action's index bits marks the second pair, at 100,200,
        // as the finger going down.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 100, 200));
        // The second finger moves from 100,200 to 200,200: the line between the fingers goes from
        // straight down to diagonal, which reads as -45 degrees of rotation.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 200, 200));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 200, 200));
        assertEquals(1.41f, image.getScaleX(), 0.001f);
        assertEquals(-45f, image.getRotation(), 0.001f);

        // On this viewer btnEdit is the save action, as the file checked in Downloads shows.
        viewer.findViewById(res.IdResources.btnEdit).performClick();
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/"
                + Constants.appName + "/" + Constants.downloadedCardTitle);
        File[] saved = folder.listFiles();
        // Exactly one file, named from the card's person followed by an underscore, and not empty.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("Ann Lee_") && saved[0].length() > 0);
        viewer.findViewById(res.IdResources.btnClose).performClick();
        assertFalse(viewer.isShowing());
    }

    /** A touch event with one pointer for each x, y pair. */
    private static MotionEvent touch(int action, float... xy) {
        // One pointer for each x, y pair; an odd last value is dropped by the division.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Ids run from 0 so they match pointer indices, as the pointer-index bits in the
            // caller's action expect.
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, precision 1 on both axes, and meta state, buttons, device,
        // edge flags, source and flags are all 0.
        return MotionEvent.obtain(0, 0, action, ids.length, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void cardWithoutValuesToastsInsteadOfStarting() {
        // An empty phone and email, and a latitude of 0.0 rather than null.
        card("", "", 0.0);
        CardDetailViewHolder row = firstRow();

        row.binding.whatsAppButton.performClick();
        assertEquals(activity.getString(resources.StringIds.no_mobile_number), ShadowToast.getTextOfLatestToast());
        row.binding.emailButton.performClick();
        assertEquals(activity.getString(resources.StringIds.no_email), ShadowToast.getTextOfLatestToast());
        row.binding.locationButton.performClick();
        // A 0.0 latitude is treated as no location, so the toast appears instead of a map intent.
        assertEquals(activity.getString(resources.StringIds.no_location), ShadowToast.getTextOfLatestToast());
        row.binding.callButton.performClick();
        // With the permission granted, the empty number gives the no-phone toast.
        answerPermissions(activity, 3001, true);
        assertEquals(activity.getString(res.StringIds.noPhoneNumber), ShadowToast.getTextOfLatestToast());
        row.binding.callButton.performClick();
        // When the permission is refused, the permission-denied toast shows instead.
        answerPermissions(activity, 3001, false);
        assertEquals(activity.getString(res.StringIds.permissionDenied), ShadowToast.getTextOfLatestToast());
        // None of the six clicks started an activity.
        assertNull(nextStarted());
    }
}
