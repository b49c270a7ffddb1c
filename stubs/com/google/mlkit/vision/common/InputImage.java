// Stand-in for ML Kit's InputImage: the image is not read, as the recognizer stand-in reports no text of its own.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

public class InputImage {
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage();
    }

    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        return new InputImage();
    }
}
