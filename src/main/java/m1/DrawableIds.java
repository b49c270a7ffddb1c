package m1;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Drawables of the card and category screens; cardPlaceholder is a PNG (read as a BitmapDrawable).
 */
public final class DrawableIds {
    public static final int alertIcon = R.drawable.alert_icon;
    public static final int cardPlaceholder = R.drawable.card_placeholder;
    public static final int deleteIcon = R.drawable.delete_icon;
    public static final int suggestionIcon = R.drawable.suggestion_icon;
}
