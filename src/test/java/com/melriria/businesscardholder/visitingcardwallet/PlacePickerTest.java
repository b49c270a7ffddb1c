/*
 * Tests PlacePickerActivity as started from the card form's location field, sixthEdit.
 * pickCurrentLocation builds the picker from the form's intent and answers its permission request.
 * It then feeds a GPS fix to the shadow LocationManager, taps the current-location and confirm
 * buttons, and returns the result intent; it is static so other tests in the package can reuse it.
 * The other tests check that an edited card's coordinates travel into the picker and back out, and
 * that a disabled GPS provider leads to the system's location settings.
 */
package com.melriria.businesscardholder.visitingcardwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.melriria.businesscardholder.visitingcardwallet.activity.BaseActivity;
import com.melriria.businesscardholder.visitingcardwallet.activity.CardAddUpdateActivity;
import com.melriria.businesscardholder.visitingcardwallet.activity.PlacePickerActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.Constants;

import app.binding.EditFormBinding;
import cardmodel.BusinessCard;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The map picker behind the card form's location field. */
public class PlacePickerTest extends AppTestBase {
    @Before
    public void allowNotifications() {
        // Granted before each test, so the app sees POST_NOTIFICATIONS as already held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Runs the picker started by the form: the location fix arrives, "current location", then confirm. */
    static Intent pickCurrentLocation(Intent started, double latitude, double longitude) {
        PlacePickerActivity picker = Robolectric.buildActivity(PlacePickerActivity.class, started).setup().get();
        // A request interrupted by the system answers with empty arrays, and the picker waits for the real answer.
        picker.onRequestPermissionsResult(1001, new String[0], new int[0]);
        // The grant is answered with the same request code as the empty answer before it.
        answerPermissions(picker, 1001, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix gets a current timestamp. After it is simulated, the main looper is idled so the
        // listener's callbacks run before the latitude is checked.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) picker.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // BaseActivity.currentLatitude is static, so the fix's latitude is read back there with
        // zero tolerance.
        assertEquals(latitude, BaseActivity.currentLatitude, 0);
        picker.findViewById(R.id.firstFab).performClick();
        // The looper is idled so work posted by the first tap runs before the confirm tap.
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.secondFab).performClick();
        // Confirm must finish the picker with RESULT_OK. Its result intent is returned for the
        // caller to deliver.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void editedCardSeedsPickerWithItsPoint() throws Exception {
        BusinessCard card = saveCard("Ann", "Acme", call(() -> dao().getActiveCategories()).get(0).getCategoryId());
        // The coordinates are set after saving, on the card object passed to the form as the
        // intent extra.
        card.setLatitude(1.5);
        card.setLongitude(2.5);
        CardAddUpdateActivity form = Robolectric.buildActivity(CardAddUpdateActivity.class,
                new Intent(app, CardAddUpdateActivity.class).putExtra(Constants.cardDbModelKey, card)).setup().get();
        EditFormBinding b = CardFormTest.binding(form);
        b.sixthEdit.performClick();
        // The form asks for a permission before starting the picker, and answering request 1002
        // with a grant lets it go on.
        answerPermissions(form, 1002, true);
        Intent started = startedFor(PlacePickerActivity.class);
        // The form copies the card's latitude, 1.5, into the picker's intent.
        assertEquals(1.5, started.getDoubleExtra(Constants.latitudeKey, 0), 0);

        PlacePickerActivity picker = Robolectric.buildActivity(PlacePickerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no new fix, confirming returns the seeded point, so longitude 2.5 comes back.
        picker.findViewById(R.id.secondFab).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(2.5, result.getDoubleExtra(Constants.longitudeKey, 0), 0);
    }

    @Test
    public void gpsOffOffersLocationSettings() {
        // GPS is disabled on the shadow LocationManager before the form is built.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        CardAddUpdateActivity form = Robolectric.buildActivity(CardAddUpdateActivity.class,
                new Intent(app, CardAddUpdateActivity.class)).setup().get();
        CardFormTest.binding(form).sixthEdit.performClick();
        answerPermissions(form, 1002, true);
        // After the grant, the form shows a dialog, and its Yes button must start the system's
        // location source settings screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
    }
}
