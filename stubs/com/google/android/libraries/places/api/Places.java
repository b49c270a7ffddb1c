// Stand-in for the Places SDK: initialize does nothing (the app uses no Places call beyond it).
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    public static void initialize(Context context, String apiKey) {
    }
}
