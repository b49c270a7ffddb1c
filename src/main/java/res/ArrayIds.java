package res;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * The date format patterns, under both names.
 */
public final class ArrayIds {
    public static final int date_formats = R.array.date_formats;
    public static final int dateFormats = R.array.date_formats;
}
