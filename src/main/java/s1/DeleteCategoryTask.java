/*
 * Soft-deletes one category in the background and notifies a CategoryItemListener on the main
 * thread with the message and the position given at construction. The string deleteCategory
 * returns is the result AsyncTask hands to onPostExecute.
 */
package s1;

import C1.CategoryItemListener;

import android.content.Context;
import android.os.AsyncTask;

import com.melriria.businesscardholder.visitingcardwallet.utils.DatabaseManager;

/**
 * Hides a category by setting its Status to 0, then reports "" or the error with the position it
 * was given.
 */
public class DeleteCategoryTask extends AsyncTask {
    private final Context context;
    private final long categoryId;
    private final int position;
    private final CategoryItemListener listener;

    public DeleteCategoryTask(Context context, long categoryId, int position, CategoryItemListener listener) {
        this.context = context;
        this.categoryId = categoryId;
        this.position = position;
        this.listener = listener;
    }

    protected String deleteCategory() {
        try {
            // The id goes to the DAO unchanged; nothing here checks that the category exists, so
            // an unknown id still returns "" unless the DAO throws.
            DatabaseManager.getInstance(context).getDatabase().cardDao().updateCategoryStatus(categoryId, 0);
            return "";
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return deleteCategory();
    }

    @Override
    protected void onPostExecute(Object result) {
        listener.onCategoryDeleted((String) result, position);
    }
}
