// Stand-in for ML Kit's TextRecognition: recognizers report no text, unless a test has given the text to report.
package com.google.mlkit.vision.text;

import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

public final class TextRecognition {
    static String text = "";

    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return new TextRecognizer();
    }

    /**
     * Test hook, called only by tests: recognizers report this text from now on (blocks apart by a blank line,
     * lines by a line break; null: no text again).
     */
    public static void reportTextForTest(String text) {
        TextRecognition.text = text == null ? "" : text;
    }
}
