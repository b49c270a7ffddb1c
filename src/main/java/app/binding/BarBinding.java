package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Binding for the included banner bar, a FrameLayout holding the ad container that
 * AdManager.loadBanner finds by its ID. It offers only bind.
 */
public final class BarBinding {
    private final FrameLayout rootLayout;

    private BarBinding(FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public static BarBinding bind(View root) {
        int identifier;
        identifier = R.id.adContainer;
        // The container is required but kept by no field: AdManager reaches it through
        // findViewById.
        if (ViewBindings.findChildViewById(root, identifier) != null) {
            return new BarBinding((FrameLayout) root);
        }
        // Reached only when a lookup returned null, and identifier names that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(identifier)));
    }
}
