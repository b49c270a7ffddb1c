/*
 * Reads the active categories off the main thread and hands them to a CardsFetchListener on the
 * main thread. loadCategories stores the list in a field and returns a message. onPostExecute
 * derives the third argument from that message rather than from the list.
 */
package s1;

import C1.CardsFetchListener;

import android.content.Context;
import android.os.AsyncTask;

import com.melriria.businesscardholder.visitingcardwallet.utils.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

import cardmodel.Category;

/**
 * Loads the active categories. The listener gets "" and false with the list, or the error, an
 * empty list and true.
 */
public class LoadCategoriesTask extends AsyncTask {
    private final Context context;
    private final CardsFetchListener listener;
    /**
     * Starts as an empty list, so when the query fails the listener still gets a list, and it is
     * empty.
     */
    private List<Category> categories = new ArrayList<>();

    public LoadCategoriesTask(Context context, CardsFetchListener listener) {
        this.context = context;
        this.listener = listener;
    }

    protected String loadCategories() {
        try {
            categories = DatabaseManager.getInstance(context).getDatabase().cardDao().getActiveCategories();
            return "";
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadCategories();
    }

    @Override
    protected void onPostExecute(Object result) {
        String error = (String) result;
        // The flag is true only when there was an error: "" gives false even if no categories were
        // found.
        listener.onCategoriesLoaded(error, categories, !error.isEmpty());
    }
}
