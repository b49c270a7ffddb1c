/*
 * Binds the image viewer layout. inflate creates the view tree and hands its root to bind, which
 * looks up the five children by id in a fixed order and builds the binding only when every one is
 * found. identifier holds the id of the latest lookup, so the thrown message names the first
 * missing view. getRoot returns the root that bind cast to FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Binding for the full-screen card image viewer: the image and its back, edit, share and close
 * buttons.
 */
public final class ImageViewerBinding {
    /**
     * This is the inflated root itself. bind's cast throws ClassCastException if the layout's root
     * is not a FrameLayout.
     */
    private final FrameLayout rootLayout;
    public final ImageView imageView;
    public final TextView btnBack;
    public final TextView btnEdit;
    public final TextView btnShare;
    public final TextView btnClose;

    private ImageViewerBinding(FrameLayout rootLayout, ImageView imageView, TextView btnBack, TextView btnEdit, TextView btnShare, TextView btnClose) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.btnBack = btnBack;
        this.btnEdit = btnEdit;
        this.btnShare = btnShare;
        this.btnClose = btnClose;
    }

    /**
     * Each lookup sits inside the previous null check, so a missing view ends the chain and later
     * lookups never run. For example, if btnEdit is absent, imageView and btnBack are found,
     * identifier is set to R.id.btnEdit, its lookup returns null and the exception names btnEdit.
     */
    public static ImageViewerBinding bind(View root) {
        int identifier;
        identifier = R.id.imageView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, identifier);
        if (imageView != null) {
            identifier = R.id.btnBack;
            TextView btnBack = (TextView) ViewBindings.findChildViewById(root, identifier);
            if (btnBack != null) {
                identifier = R.id.btnEdit;
                TextView btnEdit = (TextView) ViewBindings.findChildViewById(root, identifier);
                if (btnEdit != null) {
                    identifier = R.id.btnShare;
                    TextView btnShare = (TextView) ViewBindings.findChildViewById(root, identifier);
                    if (btnShare != null) {
                        identifier = R.id.btnClose;
                        TextView btnClose = (TextView) ViewBindings.findChildViewById(root, identifier);
                        if (btnClose != null) {
                            return new ImageViewerBinding((FrameLayout) root, imageView, btnBack, btnEdit, btnShare, btnClose);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and identifier names that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(identifier)));
    }

    /**
     * Creates a detached view tree: there is no container, so no parent layout params are applied
     * and nothing is attached.
     */
    public static ImageViewerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageViewerBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root rather than the container.
        // A given container still supplies the root's layout params.
        View root = inflater.inflate(R.layout.image_viewer, container, false);
        // container must not be null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
           container.addView(root);
        }

        return bind(root);
    }

    public FrameLayout getRoot() {
        return rootLayout;
    }
}
