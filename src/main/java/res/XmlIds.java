package res;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Preference screen of the backup settings.
 */
public final class XmlIds {
    public static final int backup_preferences = R.xml.backup_preferences;
}
