/*
 * Inserts or updates one category off the main thread and reports back on the main thread.
 * doInBackground runs saveCategory, whose message string becomes the result passed to
 * onPostExecute. The same Category object is handed to the listener, so after an insert it carries
 * the id the DAO returned.
 */
package s1;

import E1.CategoryAdapterListener;

import carddb.CardDao;

import android.content.Context;
import android.os.AsyncTask;

import com.melriria.businesscardholder.visitingcardwallet.utils.DatabaseManager;

import cardmodel.Category;

/**
 * Saves a category: id 0 is inserted and takes its new id, any other id is updated. The listener
 * gets "" or the error, with the category.
 */
public class CategoryRenameTask extends AsyncTask {
    private final Context context;
    private final Category category;
    private final CategoryAdapterListener listener;

    public CategoryRenameTask(Context context, Category category, CategoryAdapterListener listener) {
        this.context = context;
        this.category = category;
        this.listener = listener;
    }

    protected String saveCategory() {
        try {
            CardDao dao = DatabaseManager.getInstance(context).getDatabase().cardDao();
            // Unlike SaveCardTask, which fixes insert versus update in its constructor, this
            // choice is made when the task runs; an id of 0, as for a new category, takes the
            // insert branch.
            if (category.getCategoryId() == 0) {
                category.setCategoryId(dao.insertCategory(category));
            } else {
                dao.updateCategory(category);
            }
            return "";
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return saveCategory();
    }

    @Override
    protected void onPostExecute(Object result) {
        listener.onCategorySaved((String) result, category);
    }
}
