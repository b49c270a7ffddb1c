/*
 * Maps the names used by the add/edit card screen to their generated R.id values; each field holds
 * an id, not a view, and is resolved against whatever layout the screen shows.
 */
package m1;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Ids read by the add/edit card screen; the category buttons are the form's left and right images.
 */
public final class IdResources {
    public static final int actionDelete = R.id.actionDelete;
    /**
     * These two fields resolve to formRightImage and formLeftImage, so moving or renaming those
     * views in the form layout changes which views the category actions find.
     */
    public static final int addCategory = R.id.formRightImage;
    public static final int categoryDropdown = R.id.formLeftImage;
    public static final int eighthEdit = R.id.eighthEdit;
    public static final int eleventhEdit = R.id.eleventhEdit;
    public static final int fab = R.id.fab;
    public static final int fifthEdit = R.id.fifthEdit;
    public static final int firstEdit = R.id.firstEdit;
    public static final int fourthEdit = R.id.fourthEdit;
    public static final int ninthEdit = R.id.ninthEdit;
    public static final int secondEdit = R.id.secondEdit;
    public static final int sixthEdit = R.id.sixthEdit;
    public static final int suggestionRecyclerView = R.id.suggestionRecyclerView;
    public static final int tenthEdit = R.id.tenthEdit;
    public static final int thirdEdit = R.id.thirdEdit;
}
