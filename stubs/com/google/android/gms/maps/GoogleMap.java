// Stand-in for Google Maps' GoogleMap: only a camera; animateCamera moves it (posted, as an animation would) and tells the move listener.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {
    private CameraPosition position = new CameraPosition(new LatLng(0, 0));
    private OnCameraMoveListener moveListener;

    GoogleMap() {
    }

    public void animateCamera(CameraUpdate update) {
        new Handler(Looper.getMainLooper()).post(() -> {
            position = new CameraPosition(update.target);
            if (moveListener != null) moveListener.onCameraMove();
        });
    }

    public CameraPosition getCameraPosition() {
        return position;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListener = listener;
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }
}
