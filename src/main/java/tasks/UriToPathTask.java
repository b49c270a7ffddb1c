package tasks;

import callback.ResultCallback;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.LogToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the document at the Uri given to execute into the cache folder, under the last part of
 * its name, and hands the copy's path to the callback. A failure is shown as a toast instead.
 */
public class UriToPathTask extends AsyncTask {
    private final Context context;
    private final ResultCallback callback;
    private String path;

    public UriToPathTask(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    protected String copyToCache(Uri uri) {
        File file = new File(context.getCacheDir(), new File(String.valueOf(uri.getLastPathSegment())).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            out.write(CommonUtils.readStream(in));
            path = file.getPath();
            return "";
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return copyToCache((Uri) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        String error = (String) result;
        if (error.isEmpty()) {
            callback.onResult(path);
        } else {
            LogToastUtil.showToast(context, error, false, Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }
}
