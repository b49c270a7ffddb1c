package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Binding for the included app bar, an AppBarLayout holding the screen's toolbar, which
 * CommonUtils.setupToolbar finds by its ID. It offers only bind.
 */
public final class AppBarBinding {
    private final AppBarLayout rootLayout;

    private AppBarBinding(AppBarLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public static AppBarBinding bind(View root) {
        int identifier;
        identifier = R.id.toolbar;
        // The toolbar is required but kept by no field: the screens reach it through findViewById.
        if (ViewBindings.findChildViewById(root, identifier) != null) {
            return new AppBarBinding((AppBarLayout) root);
        }
        // Reached only when a lookup returned null, and identifier names that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(identifier)));
    }
}
