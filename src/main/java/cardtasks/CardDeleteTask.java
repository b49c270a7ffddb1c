/*
 * Runs the favourite toggle for one card off the main thread and reports on the main thread. The
 * constructor captures the starting value, doInBackground writes the flipped value through the
 * DAO, and onPostExecute passes the error text and the current value to
 * CardListener.onCardChanged.
 */
package cardtasks;

import B1.CardListener;

import android.content.Context;
import android.os.AsyncTask;

import com.melriria.businesscardholder.visitingcardwallet.utils.DatabaseManager;

import cardmodel.BusinessCard;

/**
 * Flips a card's favourite mark and stores it. The listener gets "" and the new value as 1 or 0,
 * or the error and the old value.
 */
public class CardDeleteTask extends AsyncTask {
    private final Context context;
    private final BusinessCard card;
    private final CardListener listener;
    private int favourite;

    public CardDeleteTask(Context context, BusinessCard card, CardListener listener) {
        this.context = context;
        this.card = card;
        this.listener = listener;
        // Captured once at construction, so later changes to the card object do not affect this
        // task.
        this.favourite = card.isFavourite() ? 1 : 0;
    }

    protected String toggleFavourite() {
        try {
            // 1 - x maps 1 to 0 and 0 to 1.
            int newValue = 1 - favourite;
            DatabaseManager.getInstance(context).getDatabase().cardDao().updateCardFavourite(card.getCardId(), newValue);
            // Set only after the write returns, so when the DAO throws, favourite still holds the
            // old value that onPostExecute reports.
            favourite = newValue;
            return "";
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return toggleFavourite();
    }

    @Override
    protected void onPostExecute(Object result) {
        listener.onCardChanged((String) result, favourite);
    }
}
