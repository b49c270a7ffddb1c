/*
 * Gives the card and category screens named handles to their R.string resources. Each field holds
 * the generated id, not the text, so callers still resolve it through a Context or Resources to
 * get the words shown.
 */
package m1;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Strings of the card and category screens.
 */
public final class StringIds {
    public static final int addCard = R.string.addCard;
    public static final int cardAdded = R.string.cardAdded;
    public static final int cardDeleted = R.string.cardDeleted;
    public static final int cardUpdated = R.string.cardUpdated;
    public static final int categoryDeleted = R.string.categoryDeleted;
    public static final int categoryLoadFailed = R.string.categoryLoadFailed;
    public static final int categoryTitle = R.string.categoryTitle;
    public static final int cropFailed = R.string.cropFailed;
    public static final int deleteCardMessage = R.string.deleteCardMessage;
    public static final int deleteCategoryMessage = R.string.deleteCategoryMessage;
    public static final int deleteTitle = R.string.deleteTitle;
    public static final int editCard = R.string.editCard;
    public static final int frontImageRequired = R.string.frontImageRequired;
    public static final int nameRequired = R.string.nameRequired;
    public static final int permissionDenied = R.string.permissionDenied;
}
