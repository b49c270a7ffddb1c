/*
 * Binds the launch screen's views to typed fields. inflate builds the view tree from
 * R.layout.splash_screen and attaches it to the container itself when asked. It then hands the
 * root to bind, which looks up the version label and the included layout, wraps the included
 * layout in a ButtonLayoutBinding and throws if either view is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Binding for the launch screen: the version label and the included button layout.
 */
public final class SplashScreenBinding {
    /**
     * Comes from the view passed to bind, so bind requires that view to be a LinearLayout; any
     * other type makes the cast throw ClassCastException.
     */
    private final LinearLayout rootLayout;
    public final TextView versionText;
    public final ButtonLayoutBinding includedLayout;

    private SplashScreenBinding(LinearLayout rootLayout, TextView versionText, ButtonLayoutBinding includedLayout) {
        this.rootLayout = rootLayout;
        this.versionText = versionText;
        this.includedLayout = includedLayout;
    }

    public static SplashScreenBinding bind(View root) {
        int identifier;
        identifier = R.id.versionText;
        // Searches the root's descendants; the included layout is looked up only after this label
        // is found.
        TextView versionText = (TextView) ViewBindings.findChildViewById(root, identifier);
        if (versionText != null) {
            identifier = R.id.includedLayout;
            View includedLayoutView = ViewBindings.findChildViewById(root, identifier);
            if (includedLayoutView != null) {
                ButtonLayoutBinding includedLayout = ButtonLayoutBinding.bind(includedLayoutView);
                // The label is checked first, so if both views are missing the error names
                // versionText, not includedLayout.
                return new SplashScreenBinding((LinearLayout) root, versionText, includedLayout);
            }
        }
        // Reached only when a lookup returned null, and identifier names that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(identifier)));
    }

    public static SplashScreenBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    public static SplashScreenBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Passing false keeps inflate returning the inflated root rather than the container, which
        // is what bind needs; attaching is done by the addView below instead.
        View root = inflater.inflate(R.layout.splash_screen, container, false);
        if (attachToParent) {
           // Requires a non-null container whenever attachToParent is true; a null container here
           // throws NullPointerException.
           container.addView(root);
        }

        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }
}
