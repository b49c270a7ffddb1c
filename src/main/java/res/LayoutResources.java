/*
 * Maps each screen and dialog name to its generated R.layout id; the fields hold ids only and are
 * turned into views by whatever inflates them.
 */
package res;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Layouts of the screens and dialogs; both loading names are the one loading dialog.
 */
public final class LayoutResources {
    public static final int choiceDialog = R.layout.choice_dialog;
    public static final int customDialog = R.layout.custom_dialog;
    public static final int drawer = R.layout.drawer;
    public static final int editForm = R.layout.edit_form;
    public static final int fabList = R.layout.fab_list;
    public static final int fabPanel = R.layout.fab_panel;
    public static final int fileNameDialog = R.layout.file_name_dialog;
    public static final int gallery = R.layout.gallery;
    public static final int inputDialog = R.layout.input_dialog;
    /**
     * LOADING_LAYOUT and loadingDialog are equal ints, so any change to R.layout.loading_dialog
     * affects code using either name.
     */
    public static final int LOADING_LAYOUT = R.layout.loading_dialog;
    public static final int loadingDialog = R.layout.loading_dialog;
    public static final int messageDialog = R.layout.message_dialog;
    public static final int settingsPage = R.layout.settings_page;
    public static final int webPage = R.layout.web_page;
}
