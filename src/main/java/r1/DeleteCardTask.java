/*
 * Soft-deletes one card on a background thread and tells a CardListener on the main thread.
 * doInBackground runs deleteCard, whose returned string becomes the result AsyncTask passes to
 * onPostExecute. The list position given at construction is passed back untouched, alongside that
 * message.
 */
package r1;

import B1.CardListener;

import android.content.Context;
import android.os.AsyncTask;

import com.melriria.businesscardholder.visitingcardwallet.utils.DatabaseManager;

/**
 * Hides a card by setting its Status to 0, then reports "" or the error with the position it was
 * given.
 */
public class DeleteCardTask extends AsyncTask {
    private final Context context;
    private final long cardId;
    private final int position;
    private final CardListener listener;

    public DeleteCardTask(Context context, long cardId, int position, CardListener listener) {
        this.context = context;
        this.cardId = cardId;
        this.position = position;
        this.listener = listener;
    }

    /**
     * Any exception is caught and turned into its toString text, so a failure reaches the listener
     * as a non-empty message instead of escaping the task.
     */
    protected String deleteCard() {
        try {
            DatabaseManager.getInstance(context).getDatabase().cardDao().updateCardStatus(cardId, 0);
            return "";
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return deleteCard();
    }

    @Override
    protected void onPostExecute(Object result) {
        listener.onCardChanged((String) result, position);
    }
}
