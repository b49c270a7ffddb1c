package cardsearch;

import android.content.Context;
import android.os.AsyncTask;

import com.melriria.businesscardholder.visitingcardwallet.utils.DatabaseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import carddb.CardDao;
import cardfetch.CardsFetchListener;
import cardmodel.BusinessCard;

/**
 * Cards of one category, or of all when categoryId is 0. Without the export flag, execute takes
 * {offset, query} and loads one page of 25 cards whose company, person or address contains the
 * query; only an empty page is the last. With it, all active cards of the category go to
 * onExportResult with the file and title.
 */
public class CardSearchTask extends AsyncTask {
    private final Context context;
    private final long categoryId;
    private final boolean isExport;
    private final CardsFetchListener listener;
    private File file;
    private String title;
    private String query = "";
    private List<BusinessCard> cards = new ArrayList<>();

    public CardSearchTask(Context context, long categoryId, boolean isExport, CardsFetchListener listener) {
        this.context = context;
        this.categoryId = categoryId;
        this.isExport = isExport;
        this.listener = listener;
    }

    public CardSearchTask(Context context, long categoryId, boolean isExport, File file, String title, CardsFetchListener listener) {
        this(context, categoryId, isExport, listener);
        this.file = file;
        this.title = title;
    }

    protected String loadCards(String... params) {
        try {
            CardDao dao = DatabaseManager.getInstance(context).getDatabase().cardDao();
            if (isExport) {
                cards = categoryId == 0 ? dao.getActiveCards() : dao.getCardsByCategory(categoryId);
            } else {
                int offset = Integer.parseInt(params[0]);
                query = params[1];
                String pattern = "%" + query + "%";
                cards = categoryId == 0 ? dao.searchCards(pattern, offset)
                        : dao.searchCardsInCategory(pattern, categoryId, offset);
            }
            return "";
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadCards((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        String error = (String) result;
        if (isExport) {
            listener.onExportResult(error, cards, file, title, cards.isEmpty());
        } else {
            listener.onCardsLoaded(error, query, cards, error.isEmpty() && cards.isEmpty());
        }
    }
}
