/*
 * Binds a category row by ID. bind finds nameText and then editButton below the root, and only
 * once both exist casts the root to LinearLayout and builds the binding; otherwise it names the
 * first missing ID in a NullPointerException. inflate inflates category_item unattached, adds it
 * when asked and then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Binding for a category row: its name and a rename button.
 */
public final class CategoryItemBinding {
    private final LinearLayout rootLayout;
    public final TextView nameText;
    public final TextView editButton;

    private CategoryItemBinding(LinearLayout rootLayout, TextView nameText, TextView editButton) {
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.editButton = editButton;
    }

    public static CategoryItemBinding bind(View root) {
        int identifier;
        identifier = R.id.nameText;
        TextView nameText = (TextView) ViewBindings.findChildViewById(root, identifier);
        if (nameText != null) {
            identifier = R.id.editButton;
            TextView editButton = (TextView) ViewBindings.findChildViewById(root, identifier);
            if (editButton != null) {
                // The root is cast only after both lookups, so a missing view is reported before a
                // root of the wrong type throws ClassCastException.
                return new CategoryItemBinding((LinearLayout) root, nameText, editButton);
            }
        }
        // Reached only when a lookup returned null, and identifier names that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(identifier)));
    }

    public static CategoryItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View root = inflater.inflate(R.layout.category_item, container, false);
        // Needs a non-null container when attachToParent is true.
        if (attachToParent) {
           container.addView(root);
        }

        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }
}
