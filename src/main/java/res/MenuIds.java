package res;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Menu of the main screen.
 */
public final class MenuIds {
    public static final int mainMenu = R.menu.main_menu;
}
