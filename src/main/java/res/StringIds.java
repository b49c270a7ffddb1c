/*
 * Gives named int handles to the app's strings and preference key strings, each holding a
 * generated R.string id. Several names share one resource, so editing that resource changes every
 * alias: the date format key has three names, the internet message two and the drive backup key
 * two. Some names differ from their resource, such as aboutTitle and settingsTitle, which read
 * nav_about and nav_settings.
 */
package res;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Strings and preference keys; the date format index is one preference under three names.
 */
public final class StringIds {
    public static final int aboutText = R.string.about_text;
    /**
     * Reads nav_about, so editing that resource changes this title and every other place that uses
     * it.
     */
    public static final int aboutTitle = R.string.nav_about;
    public static final int admobAppId = R.string.admobAppId;
    public static final int apiFailure = R.string.apiFailure;
    public static final int appName = R.string.app_name;
    /**
     * Same id as pref_drive_backup below; a preference read under either name uses the one key.
     */
    public static final int backupAccountPrefKey = R.string.pref_drive_backup;
    public static final int backupSuccess = R.string.backupSuccess;
    public static final int bannerAdUnitId = R.string.bannerAdUnitId;
    public static final int customPathKey = R.string.customPathKey;
    /**
     * dateFormatKey, dateFormatPrefKey and pref_date_format are equal ints, so comparing a key id
     * against any of them gives the same result.
     */
    public static final int dateFormatKey = R.string.pref_date_format;
    public static final int dateFormatPrefKey = R.string.pref_date_format;
    public static final int dateFormatTitle = R.string.title_date_format;
    public static final int DEFAULT_TEXT = R.string.defaultText;
    public static final int downloadFailedMessage = R.string.downloadFailedMessage;
    public static final int drawerClose = R.string.drawerClose;
    public static final int drawerOpen = R.string.drawerOpen;
    public static final int emptyFileNameError = R.string.emptyFileNameError;
    public static final int errorPrefix = R.string.errorPrefix;
    public static final int excelDownloadedMessage = R.string.excelDownloadedMessage;
    public static final int exitMessage = R.string.exitMessage;
    public static final int exitTitle = R.string.exitTitle;
    public static final int favouritesTitle = R.string.favouritesTitle;
    public static final int fieldRequired = R.string.fieldRequired;
    public static final int fileCreateFailed = R.string.fileCreateFailed;
    public static final int fileExistsError = R.string.fileExistsError;
    public static final int fileNotFound = R.string.fileNotFound;
    public static final int genericError = R.string.genericError;
    /**
     * The thirteen HEADER_ fields are listed alphabetically; the order of fields in a class has no
     * effect at run time, so it sets no display order.
     */
    public static final int HEADER_ADDRESS = R.string.HEADER_ADDRESS;
    public static final int HEADER_CATEGORY = R.string.HEADER_CATEGORY;
    public static final int HEADER_COMPANY = R.string.HEADER_COMPANY;
    public static final int HEADER_DESIGNATION = R.string.HEADER_DESIGNATION;
    public static final int HEADER_EMAIL = R.string.HEADER_EMAIL;
    public static final int HEADER_FAX = R.string.HEADER_FAX;
    public static final int HEADER_ID = R.string.HEADER_ID;
    public static final int HEADER_MAP_LINK = R.string.HEADER_MAP_LINK;
    public static final int HEADER_MOBILE = R.string.HEADER_MOBILE;
    public static final int HEADER_NAME = R.string.HEADER_NAME;
    public static final int HEADER_NOTES = R.string.HEADER_NOTES;
    public static final int HEADER_PHONE = R.string.HEADER_PHONE;
    public static final int HEADER_WEBSITE = R.string.HEADER_WEBSITE;
    public static final int imageDownloadedMessage = R.string.imageDownloadedMessage;
    public static final int importTitle = R.string.importTitle;
    public static final int interstitialAdUnitId = R.string.interstitialAdUnitId;
    public static final int location_prefix = R.string.location_prefix;
    public static final int mainTitle = R.string.mainTitle;
    /**
     * no_internet and noInternetMessage are the same id, so the two spellings are interchangeable.
     */
    public static final int no_internet = R.string.no_internet;
    public static final int noCardsFound = R.string.noCardsFound;
    public static final int noDataToExport = R.string.noDataToExport;
    public static final int noInternetMessage = R.string.no_internet;
    public static final int noMoreCards = R.string.noMoreCards;
    public static final int noPhoneNumber = R.string.noPhoneNumber;
    public static final int permissionDenied = R.string.permissionDenied;
    /**
     * The pref_ fields hold the ids of key strings; a preference is stored under the text of the
     * resource, obtained through getString, not under this int.
     */
    public static final int pref_backup_file = R.string.pref_backup_file;
    public static final int pref_date_format = R.string.pref_date_format;
    public static final int pref_drive_backup = R.string.pref_drive_backup;
    public static final int pref_drive_restore = R.string.pref_drive_restore;
    public static final int pref_local_backup = R.string.pref_local_backup;
    public static final int pref_restore_file = R.string.pref_restore_file;
    public static final int pref_version = R.string.pref_version;
    public static final int purchaseErrorMessage = R.string.purchaseErrorMessage;
    /**
     * Reads restore_title, the same id as resources.StringIds.restore_title.
     */
    public static final int restore_dialog_title = R.string.restore_title;
    public static final int restoreSuccess = R.string.restoreSuccess;
    public static final int rollbackMessage = R.string.rollbackMessage;
    public static final int settingsTitle = R.string.nav_settings;
    public static final int shareMessage = R.string.shareMessage;
    public static final int storageNotWritable = R.string.storageNotWritable;
    public static final int supportEmail = R.string.supportEmail;
}
