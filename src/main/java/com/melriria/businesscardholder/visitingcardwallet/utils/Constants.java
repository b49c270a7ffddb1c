/*
 * Holds shared app-wide static values: preference and data keys, file and sheet titles, a retry
 * limit, a default index, a date pattern and a list of selected cards.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public abstract class Constants {

    public static String appName = "Business Card Holder";

    public static String latitudeKey = "latitude";
    public static String longitudeKey = "longtitude";
    public static String cardDbModelKey = "cardDBModel";
    public static int retryLimit = 3;
    public static String prefsFileName = "MyPrefsFile";
    public static int defaultDateFormatIndex = 0;
    /**
     * Raw, mutable list shared across the process; its contents stay until something clears them
     * or the process ends.
     */
    public static java.util.ArrayList selectedCards = new ArrayList();

    public static String excelFileTitle = "Card List Xls";
    public static String downloadedCardTitle = "Downloaded Business Card";
    public static String databaseFileName = "DataBase";

    public static String encryptionKey = "YOUR_ENCRYPTION_KEY";
    /**
     * Pattern is a two-digit day, a two-digit month and a four-digit year, separated by slashes.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
}
