package r1;

import B1.CardDataListener;

import android.content.Context;
import android.os.AsyncTask;

import com.melriria.businesscardholder.visitingcardwallet.utils.DatabaseManager;

import carddb.CardDao;
import cardmodel.BusinessCard;

/**
 * Saves a card: id 0 is inserted and takes its new id, any other id is updated. The listener gets
 * "" or the error, the card and whether it was inserted.
 */
public class SaveCardTask extends AsyncTask {
    private final Context context;
    private final BusinessCard card;
    private final CardDataListener listener;
    private final boolean isInsert;

    public SaveCardTask(Context context, BusinessCard card, CardDataListener listener) {
        this.context = context;
        this.card = card;
        this.listener = listener;
        this.isInsert = card.getCardId() == 0;
    }

    protected String saveCard() {
        try {
            CardDao dao = DatabaseManager.getInstance(context).getDatabase().cardDao();
            if (isInsert) {
                card.setCardId(dao.insertCard(card));
            } else {
                dao.updateCard(card);
            }
            return "";
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return saveCard();
    }

    @Override
    protected void onPostExecute(Object result) {
        listener.onCardResult((String) result, card, isInsert);
    }
}
