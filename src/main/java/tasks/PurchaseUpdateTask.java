package tasks;

import carddb.DbCallback;

import android.content.Context;
import android.os.AsyncTask;

import com.melriria.businesscardholder.visitingcardwallet.utils.DatabaseManager;

/**
 * Stores the purchase state as the Status of app detail row 1, then reports "" or the error. Every
 * caller passes false as the first flag, and it is not read.
 */
public class PurchaseUpdateTask extends AsyncTask {
    private final Context context;
    private final DbCallback callback;
    private final boolean status;

    public PurchaseUpdateTask(Context context, DbCallback callback, boolean flag, boolean status) {
        this.context = context;
        this.callback = callback;
        this.status = status;
    }

    protected String saveStatus() {
        try {
            DatabaseManager.getInstance(context).getDatabase().cardDao().updateAppStatus(status);
            return "";
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return saveStatus();
    }

    @Override
    protected void onPostExecute(Object result) {
        callback.onPurchaseStatusSaved((String) result);
    }
}
