/*
 * Lets the user pick a position by panning a map. Each camera move stores the centre of the view
 * in latitude and longitude, and the confirm button returns them as result extras with RESULT_OK.
 * onCreate inflates the layout, initializes Places, requests the map asynchronously and asks for
 * fine-location and camera permissions. Once fine location is granted, GPS and network updates
 * keep rewriting BaseActivity's shared coordinates. The current-location button uses those
 * coordinates, and so does the map's first position when the caller passed no latitude extra.
 */
package com.melriria.businesscardholder.visitingcardwallet.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.melriria.businesscardholder.visitingcardwallet.utils.Constants;
import com.melriria.businesscardholder.visitingcardwallet.utils.LogToastUtil;

import java.util.Objects;

import app.binding.FabPanelBinding;
import resources.IdResources;
import resources.StringIds;

public class PlacePickerActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnCameraMoveListener, View.OnClickListener {
    FabPanelBinding binding;
    GoogleMap map;
    /**
     * These are boxed and stay null until onCameraMove first runs; after that they follow the
     * latest camera target.
     */
    Double latitude, longitude;
    LocationManager locationManager;
    LocationListener locationListener;
    Context context = this;

    private void initPlaces() {
        // Reads the key from a string resource and initializes the Places client with the
        // application context, so it is not tied to this activity.
        Places.initialize(getApplicationContext(), getResources().getString(StringIds.placesApiKey));
    }

    private void setupLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            // Unlike BaseActivity's listener, this one never unregisters itself. It keeps updating
            // the shared coordinates from both providers until onDestroy removes it.
            public void onLocationChanged(@NonNull Location location) {
                BaseActivity.currentLatitude = location.getLatitude();
                BaseActivity.currentLongitude = location.getLongitude();

                LogToastUtil.logWithContext(context, "CurrentLatitude =" + BaseActivity.currentLatitude + " | CurrentLongitude" + BaseActivity.currentLongitude + " | provider" + location.getProvider(), Thread.currentThread().getStackTrace()[2].getLineNumber());
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(@NonNull String provider) {

            }

            @Override
            public void onProviderDisabled(@NonNull String provider) {

            }
        };
        LogToastUtil.logWithContext(context, "LOCATION CALLED + LOCATION CALLED", Thread.currentThread().getStackTrace()[2].getLineNumber());
        // The listener must already exist here, because the grant branch of
        // onRequestPermissionsResult registers it. The 1001 code is what that handler matches.
        ActivityCompat.requestPermissions(PlacePickerActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA}, 1001);
    }


    // Keeps track of the map centre as the picked position
    @Override
    public void onCameraMove() {
        // The camera target is the map point under the screen centre, so whatever is centred when
        // confirm is pressed becomes the result.
        latitude = map.getCameraPosition().target.latitude;
        longitude = map.getCameraPosition().target.longitude;
        LogToastUtil.logWithContext(context, "Local LatLong   " + latitude + " == " + longitude, Thread.currentThread().getStackTrace()[2].getLineNumber());

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Zoom 18 shows street level. If no fix has arrived yet, the shared coordinates are
            // still 0.0, 0.0 and the camera goes there.
            case IdResources.currentLocationButton -> map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(BaseActivity.currentLatitude, BaseActivity.currentLongitude), 18));

            case IdResources.confirmLocationButton -> {
                Intent intent = new Intent();
                intent.putExtra(Constants.latitudeKey, latitude);
                intent.putExtra(Constants.longitudeKey, longitude);
                // The result must be set before the activity closes. onBackPressed then finishes
                // the activity and delivers it to the caller.
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FabPanelBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        initPlaces();


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(IdResources.mapFragment);
        // requireNonNull throws at once if the layout has no fragment with this id. Otherwise
        // onMapReady is called later, which is where map becomes non-null.
        Objects.requireNonNull(mapFragment).getMapAsync(this);

        binding.firstFab.setOnClickListener(this);
        binding.secondFab.setOnClickListener(this);

        // Runs after the map request, so onMapReady may fire before any fix has reached the shared
        // coordinates.
        setupLocation();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        map = googleMap;
        // Only the latitude key is tested. If the longitude extra were missing, Bundle.getDouble
        // would return its default of 0.0 for it.
        if (getIntent().hasExtra(Constants.latitudeKey)) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Objects.requireNonNull(getIntent().getExtras()).getDouble(Constants.latitudeKey), getIntent().getExtras().getDouble(Constants.longitudeKey)), 18));
        } else {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(BaseActivity.currentLatitude, BaseActivity.currentLongitude), 18));
        }
        // The listener is attached only after the map is ready, so onCameraMove never runs while
        // map is still null.
        map.setOnCameraMoveListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1001) {
            // Only the first entry is checked, which is fine location because of the order in the
            // request array; a denied CAMERA does not block updates. An interrupted request
            // delivers empty arrays.
            if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // This guards the case where setupLocation has not yet created the manager.
                if (locationManager != null) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0.0f, locationListener);
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0.0f, locationListener);
                }
            } else {
                LogToastUtil.logWithContext(context, context.getString(StringIds.locationPermissionDenied), Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        }

    }
}
