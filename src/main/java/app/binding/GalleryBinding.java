/*
 * Binds the gallery layout: a ConstraintLayout, two images, a RecyclerView and an included bar.
 * bind looks them up in that order and wraps the included bar in a BarBinding. It reports the
 * first missing view by its resource name. The inflate overloads inflate the gallery layout and
 * hand its root to bind, which must be a CoordinatorLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class GalleryBinding {
    private final CoordinatorLayout rootLayout;
    public final ConstraintLayout constraintLayout;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final RecyclerView recyclerView;
    public final BarBinding includedBar;

    /**
     * The two ImageView arguments sit next to each other, so a swap in the call from bind would
     * compile and put the images in the wrong fields.
     */
    private GalleryBinding(CoordinatorLayout rootLayout, ConstraintLayout constraintLayout, ImageView leftImage, ImageView rightImage, RecyclerView recyclerView, BarBinding includedBar) {
        this.rootLayout = rootLayout;
        this.constraintLayout = constraintLayout;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.recyclerView = recyclerView;
        this.includedBar = includedBar;
    }

    public static GalleryBinding bind(View root) {
        int identifier;
        identifier = res.IdResources.galleryLayout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, identifier);
        if (constraintLayout != null) {
            identifier = res.IdResources.galleryImage;
            ImageView leftImage = (ImageView) ViewBindings.findChildViewById(root, identifier);
            if (leftImage != null) {
                // The right image uses the sideImage ID, the same ID DrawerBinding uses for its
                // top image; each binding searches only under its own root.
                identifier = res.IdResources.sideImage;
                ImageView rightImage = (ImageView) ViewBindings.findChildViewById(root, identifier);
                if (rightImage != null) {
                    identifier = res.IdResources.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, identifier);
                    if (recyclerView != null) {
                        identifier = res.IdResources.includedBar;
                        View includedBar = ViewBindings.findChildViewById(root, identifier);
                        if (includedBar != null) {
                            // Any exception from BarBinding.bind propagates from here before the
                            // binding is built.
                            BarBinding barBinding = BarBinding.bind(includedBar);
                            // Reached only when all five lookups succeed; the root is cast to
                            // CoordinatorLayout only at this point.
                            return new GalleryBinding((CoordinatorLayout) root, constraintLayout, leftImage, rightImage, recyclerView, barBinding);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(identifier)));
    }

    public static GalleryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GalleryBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View root = inflater.inflate(res.LayoutResources.gallery, container, false);
        // container must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
           container.addView(root);
        }

        return bind(root);
    }

    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
