/*
 * Runs the favourite-card query off the main thread and hands the outcome to a CardListListener on
 * the main thread. doInBackground calls loadFavourites, which fills the cards field and returns a
 * message string. onPostExecute reads that field afterwards, so the list and its emptiness are
 * reported together with the message.
 */
package favouritetask;

import android.content.Context;
import android.os.AsyncTask;

import com.melriria.businesscardholder.visitingcardwallet.utils.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

import cardmodel.BusinessCard;
import favourites.CardListListener;

/**
 * Loads the active favourite cards. The listener gets "" or the error, the list and whether it is
 * empty.
 */
public class FavouriteCardsLoader extends AsyncTask {
    private final Context context;
    private final CardListListener listener;
    /**
     * Starts empty, so when the query fails the listener receives an empty list and empty set to
     * true.
     */
    private List<BusinessCard> cards = new ArrayList<>();

    public FavouriteCardsLoader(Context context, CardListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    protected String loadFavourites() {
        try {
            cards = DatabaseManager.getInstance(context).getDatabase().cardDao().getFavouriteCards();
            return "";
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadFavourites();
    }

    @Override
    protected void onPostExecute(Object result) {
        listener.onCardsResult((String) result, cards, cards.isEmpty());
    }
}
