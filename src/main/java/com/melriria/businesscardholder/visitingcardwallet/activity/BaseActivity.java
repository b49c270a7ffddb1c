/*
 * Provides the shared base for the app's activities. In onCreate it sets up preferences, a loading
 * dialog and the screen name, and turns on edge-to-edge drawing. It also offers an opt-in one-shot
 * location fix. initLocation builds the manager and a listener but registers nothing. Registration
 * happens only when a permission result with code 1001 grants fine location. The first fix is
 * written to the static coordinates shared with other screens, and then the listener unregisters
 * itself.
 */
package com.melriria.businesscardholder.visitingcardwallet.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.LoadingDialog;
import com.melriria.businesscardholder.visitingcardwallet.utils.LogToastUtil;

import resources.StringIds;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Initialized with the instance itself, so subclass field initializers such as
     * SplashScreenActivity's tag can already use it before onCreate runs.
     */
    public Context context = this;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public LoadingDialog loadingDialog;
    public String screenName = "";

    LocationManager locationManager;
    LocationListener locationListener;

    /**
     * These are static, so every activity in the process shares them. PlacePickerActivity also
     * writes them and reads them to centre its map. They hold 0.0 until the first fix arrives.
     */
    public static double currentLatitude, currentLongitude;

    /**
     * Only creates the manager and listener. The permission request must be made elsewhere with
     * code 1001, and this method must have run before that result arrives, because
     * onRequestPermissionsResult uses locationManager and locationListener without a null check.
     */
    public void initLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);


        // Takes a single fix, then stops listening
        locationListener = new LocationListener() {
            public void onLocationChanged(@NonNull Location location) {

                currentLatitude = location.getLatitude();
                currentLongitude = location.getLongitude();

                LogToastUtil.logWithContext(context, "CurrentLatitude -> " + currentLatitude + "| CurrentLongitude -> " + currentLongitude + "| provider -> " + location.getProvider(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                // The same listener is registered with both GPS and network, so one removeUpdates
                // call stops both. Nulling the field lets onDestroy skip a second removal.
                locationManager.removeUpdates(locationListener);
                locationListener = null;
            }

            @Override
            public void onProviderDisabled(@NonNull String provider) {

            }

            @Override
            public void onProviderEnabled(@NonNull String provider) {

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }
        };
        LogToastUtil.logWithContext(context, "LOCATION CALLED", Thread.currentThread().getStackTrace()[2].getLineNumber());


    }

    /**
     * When fabClick is false, the flags start MainActivity in a fresh task with everything else
     * cleared, so back cannot return to the caller. When it is true, MainActivity is simply pushed
     * on top of the current stack.
     */
    public void openMainActivity(boolean fabClick) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!fabClick) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because context is this, the name is the concrete subclass's, for example
        // "SplashScreenActivity" rather than "BaseActivity".
        screenName = context.getClass().getSimpleName();
        loadingDialog = new LoadingDialog(context);
        prefs = CommonUtils.getPreferences(context);
        // A single editor is kept for the activity's lifetime. Subclasses call put and then apply
        // on it, as SplashScreenActivity.onChecked does.
        prefsEditor = prefs.edit();

        EdgeToEdge.enable(this);
        Window window = getWindow();
        // Passing false turns off dark status-bar icons, so the icons stay light against content
        // drawn behind the bar.
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(false);


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for every permission result, whatever its request code, before the location case is
        // checked.
        CommonUtils.requestNotificationPermission(context);


        if (requestCode == 1001) {
            // Only the first entry is checked, so fine location must come first in the request. An
            // interrupted request delivers empty arrays.
            if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A minimum time of 0 and a minimum distance of 0 ask for updates as often as each
                // provider delivers them. Whichever provider reports first triggers the one-shot
                // removal in onLocationChanged.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0.0f, locationListener);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0.0f, locationListener);
            } else {
                LogToastUtil.logWithContext(context, context.getString(StringIds.locationPermissionDenied), Thread.currentThread().getStackTrace()[2].getLineNumber());

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is registered with both providers; removing it keeps it from outliving the activity.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }
}
