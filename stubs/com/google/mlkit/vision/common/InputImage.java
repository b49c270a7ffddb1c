// Stand-in for ML Kit's InputImage: holds the encoded image (a file's bytes, or a bitmap as PNG) for the recognizer stand-in.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputImage {
    private final byte[] encoded;

    private InputImage(byte[] encoded) {
        this.encoded = encoded;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return new InputImage(png.toByteArray());
    }

    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) throw new IOException("Unreadable image: " + uri);
            return new InputImage(in.readAllBytes());
        }
    }

    /** The encoded image, for the recognizer stand-in. */
    public byte[] getEncoded() {
        return encoded;
    }
}
