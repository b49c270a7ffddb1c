package m1;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Menu of the edit card screen.
 */
public final class MenuIds {
    public static final int editCardMenu = R.menu.edit_card_menu;
}
