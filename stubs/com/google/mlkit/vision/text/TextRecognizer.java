// Stand-in for ML Kit's TextRecognizer: hands the image on to Debian's tesseract (tesseract-ocr) off the main thread.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class TextRecognizer {
    TextRecognizer() {
    }

    /** Completes with tesseract's words grouped by its blocks and lines; fails when tesseract is missing or fails. */
    public Task<Text> process(InputImage image) {
        TaskCompletionSource<Text> result = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                ProcessBuilder builder = new ProcessBuilder("tesseract", "stdin", "stdout", "tsv").redirectError(ProcessBuilder.Redirect.DISCARD);
                // Tesseract's own threads make one small card about three times slower on two cores.
                builder.environment().put("OMP_THREAD_LIMIT", "1");
                Process tesseract = builder.start();
                try (OutputStream in = tesseract.getOutputStream()) {
                    in.write(image.getEncoded());
                }
                String tsv = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (tesseract.waitFor() != 0) throw new IOException("tesseract could not read the image");
                result.setResult(new Text(tsv));
            } catch (Exception e) {
                result.setException(e);
            }
        }).start();
        return result.getTask();
    }
}
