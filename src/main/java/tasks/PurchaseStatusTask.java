/*
 * Reads the purchase flag from the database off the main thread and passes it, with a message, to
 * a DbStatusCallback on the main thread. readStatus sets the status field as a side effect, and
 * onPostExecute reads that field after the background work finishes.
 */
package tasks;

import carddb.DbStatusCallback;

import android.content.Context;
import android.os.AsyncTask;

import com.melriria.businesscardholder.visitingcardwallet.utils.DatabaseManager;

/**
 * Reads the stored purchase state, the Status of app detail row 1. A failure reports the error and
 * false.
 */
public class PurchaseStatusTask extends AsyncTask {
    private final Context context;
    private final DbStatusCallback callback;
    /**
     * Keeps Java's default of false unless readStatus succeeds in setting it.
     */
    private boolean status;

    public PurchaseStatusTask(Context context, DbStatusCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    protected String readStatus() {
        try {
            // A null app detail throws NullPointerException here, and the catch below turns it
            // into an error message.
            status = DatabaseManager.getInstance(context).getDatabase().cardDao().getAppDetail().isStatus();
            return "";
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return readStatus();
    }

    @Override
    protected void onPostExecute(Object result) {
        callback.onPurchaseStatusLoaded((String) result, status);
    }
}
