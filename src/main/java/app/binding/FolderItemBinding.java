/*
 * Gives typed access to an inflated folder_item cell. inflate builds the view and hands it to
 * bind, which checks that the icon and name text exist and keeps them as fields, so callers read
 * selectedIcon and nameText directly. getRoot and itemLayout both return the same root view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Binding for a cell of the category strip: a selected mark and the name. The whole cell takes
 * the tap.
 */
public final class FolderItemBinding {
    private final LinearLayout rootLayout;
    public final LinearLayout itemLayout;
    public final ImageView selectedIcon;
    public final TextView nameText;

    private FolderItemBinding(LinearLayout rootLayout, LinearLayout itemLayout, ImageView selectedIcon, TextView nameText) {
        this.rootLayout = rootLayout;
        this.itemLayout = itemLayout;
        this.selectedIcon = selectedIcon;
        this.nameText = nameText;
    }

    public static FolderItemBinding bind(View root) {
        int identifier;
        // No lookup: the root itself is this field, and a root of another type throws here.
        LinearLayout itemLayout = (LinearLayout) root;
        // identifier always holds the ID being looked up, so when a view is absent the exception
        // names the first missing one: a cell without selectedIcon reports selectedIcon, and
        // nameText is never searched.
        identifier = R.id.selectedIcon;
        ImageView selectedIcon = (ImageView) ViewBindings.findChildViewById(root, identifier);
        if (selectedIcon != null) {
            identifier = R.id.nameText;
            TextView nameText = (TextView) ViewBindings.findChildViewById(root, identifier);
            if (nameText != null) {
                return new FolderItemBinding((LinearLayout) root, itemLayout, selectedIcon, nameText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(identifier)));
    }

    public static FolderItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // The view is inflated detached and added by hand, so root stays the cell itself;
        // container must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.folder_item, container, false);
        if (attachToParent) {
           container.addView(root);
        }

        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }
}
