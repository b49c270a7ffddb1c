package res;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Arrays read at run time: seeded categories and date format patterns.
 */
public final class ArrayResources {
    public static final int CATEGORY_NAMES = R.array.category_names;
    public static final int dateFormats = R.array.date_formats;
}
