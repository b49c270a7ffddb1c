package m1;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Layouts of the text suggestion dialog and its row, and of the category spinner row.
 */
public final class LayoutResources {
    public static final int spinnerItem = R.layout.spinner_item;
    public static final int suggestionDialog = R.layout.suggestion_dialog;
    public static final int suggestionItem = R.layout.suggestion_item;
}
