package E1;

import cardmodel.Category;

/**
 * Result of CategoryRenameTask with the saved category: "" on success.
 */
public interface CategoryAdapterListener {
    void onCategoryAdded(String exception, Category data);
}
