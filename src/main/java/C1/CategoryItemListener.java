package C1;

/**
 * Result of DeleteCategoryTask with the position it was given: "" on success.
 */
public interface CategoryItemListener {
    void onCategoryDeleted(String error, int position);
}
