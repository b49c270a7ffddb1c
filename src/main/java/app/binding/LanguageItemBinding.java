/*
 * Gives typed access to an inflated language_item row. inflate builds the view and passes it to
 * bind, which keeps the row and its text view as fields. itemLayout and getRoot are the same root
 * view.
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
 * Binding for a row of a plain text list. The whole row takes the tap.
 */
public final class LanguageItemBinding {
    private final LinearLayout rootLayout;
    public final LinearLayout itemLayout;
    public final TextView languageText;

    private LanguageItemBinding(LinearLayout rootLayout, LinearLayout itemLayout, TextView languageText) {
        this.rootLayout = rootLayout;
        this.itemLayout = itemLayout;
        this.languageText = languageText;
    }

    public static LanguageItemBinding bind(View root) {
        int identifier;
        // No lookup: the root itself is this field, and a root of another type throws here.
        LinearLayout itemLayout = (LinearLayout) root;
        // A row without languageText fails below with a NullPointerException naming that resource,
        // rather than giving a binding with a null field.
        identifier = R.id.languageText;
        TextView languageText = (TextView) ViewBindings.findChildViewById(root, identifier);
        if (languageText != null) {
            return new LanguageItemBinding((LinearLayout) root, itemLayout, languageText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(identifier)));
    }

    public static LanguageItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // The row is always inflated detached so root is the row itself, then added to container
        // only on request; container must then be non-null.
        View root = inflater.inflate(R.layout.language_item, container, false);
        if (attachToParent) {
           container.addView(root);
        }

        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }
}
