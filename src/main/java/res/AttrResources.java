package res;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Theme attributes the code resolves.
 */
public final class AttrResources {
    public static final int snackbarBackground = R.attr.snackbarBackground;
}
