/*
 * Names strings of the card list, place picker and popular apps screens by their R.string ids.
 */
package resources;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Strings of the card list, place picker and popular apps; language_pref_key is the date format preference.
 */
public final class StringIds {
    public static final int appListLoadError = R.string.appListLoadError;
    public static final int category_update_error = R.string.category_update_error;
    /**
     * Despite its name this holds pref_date_format, the same id as res.StringIds.dateFormatKey, so
     * a preference stored under one is found under the other.
     */
    public static final int language_pref_key = R.string.pref_date_format;
    public static final int locationPermissionDenied = R.string.locationPermissionDenied;
    public static final int no_email = R.string.no_email;
    public static final int no_location = R.string.no_location;
    public static final int no_mobile_number = R.string.no_mobile_number;
    /**
     * Holds only the id of the key string; the key text is read at run time through getString.
     */
    public static final int placesApiKey = R.string.placesApiKey;
    public static final int popularAppsTitle = R.string.popularAppsTitle;
    public static final int restore_message = R.string.restore_message;
    public static final int restore_title = R.string.restore_title;
}
