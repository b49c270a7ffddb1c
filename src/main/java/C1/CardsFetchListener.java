package C1;

import cardmodel.Category;

import java.util.List;

/**
 * Result of LoadCategoriesTask: "" and hasError false on success.
 */
public interface CardsFetchListener {
    void onCategoriesLoaded(String error, List<Category> data, boolean hasError);
}
