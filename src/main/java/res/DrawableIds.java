/*
 * Names the toolbar, dialog and download notification drawables by their generated ids;
 * dialog_icon and dialogIcon hold the same id, so either name gives an identical image.
 */
package res;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Drawables of the toolbar, dialogs and download notifications.
 */
public final class DrawableIds {
    public static final int backArrow = R.drawable.back_arrow;
    public static final int dialog_icon = R.drawable.dialog_icon;
    public static final int dialogIcon = R.drawable.dialog_icon;
    public static final int excelLargeIcon = R.drawable.excel_large_icon;
    public static final int excelNotificationIcon = R.drawable.excel_notification_icon;
    public static final int imageNotificationIcon = R.drawable.image_notification_icon;
}
