/*
 * Binds a backup-file row by ID. bind finds nameText, detailsText and restoreButton below the root
 * in that order and stops at the first missing one, throwing a NullPointerException that names it;
 * otherwise it casts the root to LinearLayout and builds the binding. inflate inflates
 * drive_file_item without attaching, adds it to the container when asked, then binds it, so it
 * returns the row and not the container.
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
 * Binding for a Drive backup row: file name, date and size, and a restore button.
 */
public final class DriveFileItemBinding {
    private final LinearLayout rootLayout;
    public final TextView nameText;
    public final TextView detailsText;
    public final TextView restoreButton;

    private DriveFileItemBinding(LinearLayout rootLayout, TextView nameText, TextView detailsText, TextView restoreButton) {
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.detailsText = detailsText;
        this.restoreButton = restoreButton;
    }

    public static DriveFileItemBinding bind(View root) {
        // Holds the ID of the lookup in progress, for example R.id.detailsText when nameText was
        // found and detailsText was not, which the throw then names.
        int identifier;
        identifier = R.id.nameText;
        TextView nameText = (TextView) ViewBindings.findChildViewById(root, identifier);
        if (nameText != null) {
            identifier = R.id.detailsText;
            TextView detailsText = (TextView) ViewBindings.findChildViewById(root, identifier);
            if (detailsText != null) {
                identifier = R.id.restoreButton;
                TextView restoreButton = (TextView) ViewBindings.findChildViewById(root, identifier);
                if (restoreButton != null) {
                    // The root cast follows all three lookups, so a missing view is reported ahead
                    // of a wrong root type.
                    return new DriveFileItemBinding((LinearLayout) root, nameText, detailsText, restoreButton);
                }
            }
        }
        // Reached only when a lookup returned null, and identifier names that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(identifier)));
    }

    public static DriveFileItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View root = inflater.inflate(R.layout.drive_file_item, container, false);
        if (attachToParent) {
           container.addView(root);
        }

        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }
}
