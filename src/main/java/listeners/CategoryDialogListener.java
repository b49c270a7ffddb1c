package listeners;

/**
 * Answer of CommonUtils.showCategoryUpdateDialog: false with "" on cancel, true with the new name.
 */
public interface CategoryDialogListener {
    void onResult(boolean confirmed, String name);
}
