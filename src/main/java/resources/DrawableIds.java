/*
 * Names the card row icons and the restore dialog icon by their generated R.drawable ids. Each
 * action has an _on and an _off variant, five pairs in all, while ic_restore stands alone.
 * Renaming any drawable file removes its R field and makes the matching line here fail to compile.
 */
package resources;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Icons of a card row (on/off pairs) and the restore dialog.
 */
public final class DrawableIds {
    public static final int ic_call_off = R.drawable.ic_call_off;
    public static final int ic_call_on = R.drawable.ic_call_on;
    public static final int ic_email_off = R.drawable.ic_email_off;
    public static final int ic_email_on = R.drawable.ic_email_on;
    public static final int ic_favorite_off = R.drawable.ic_favorite_off;
    public static final int ic_favorite_on = R.drawable.ic_favorite_on;
    public static final int ic_location_off = R.drawable.ic_location_off;
    public static final int ic_location_on = R.drawable.ic_location_on;
    public static final int ic_restore = R.drawable.ic_restore;
    public static final int ic_whatsapp_off = R.drawable.ic_whatsapp_off;
    public static final int ic_whatsapp_on = R.drawable.ic_whatsapp_on;
}
