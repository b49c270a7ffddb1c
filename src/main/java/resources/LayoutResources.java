package resources;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Layouts of the popular apps screen and its cell, and of the card image page.
 */
public final class LayoutResources {
    public static final int activityPopularApps = R.layout.activity_popular_apps;
    public static final int item_card_image = R.layout.item_card_image;
    public static final int popularAppItem = R.layout.popular_app_item;
}
