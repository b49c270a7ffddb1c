package E1;

import cardmodel.Category;

/**
 * Result of CategoryRenameTask with the saved category: "" on success.
 */
public interface CategoryAdapterListener {
    void onCategorySaved(String error, Category data);
}
