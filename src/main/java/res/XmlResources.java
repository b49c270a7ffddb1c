/*
 * Holds the id of the XML file with the remote config default values.
 */
package res;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Remote config defaults.
 */
public final class XmlResources {
    public static final int remoteConfigDefaults = R.xml.remote_config_defaults;
}
