package resources;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Ids of the place picker, popular apps screen and card image page; the picker's buttons are the panel's fabs.
 */
public final class IdResources {
    public static final int appName = R.id.appName;
    public static final int card_image = R.id.card_image;
    public static final int confirmLocationButton = R.id.secondFab;
    public static final int currentLocationButton = R.id.firstFab;
    public static final int mapFragment = R.id.mapFragment;
    public static final int popularAppsRecycler = R.id.popularAppsRecycler;
    public static final int rootLayout = R.id.rootLayout;
}
