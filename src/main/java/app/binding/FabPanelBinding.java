/*
 * Binds a panel layout holding two floating action buttons, an image and a linear layout to typed
 * fields. bind finds the four children in order: first button, second button, image, then layout.
 * It throws a NullPointerException naming the first one missing. inflate inflates the panel layout
 * and passes its root to bind. Unlike the other bindings with inflate methods here, the root is a
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabPanelBinding {
    private final ConstraintLayout rootLayout;
    public final FloatingActionButton firstFab;
    public final FloatingActionButton secondFab;
    public final ImageView imageView;
    public final LinearLayoutCompat linearLayout;

    /**
     * Both buttons share a type, so the two FloatingActionButton arguments must stay in the same
     * order as in the call from bind.
     */
    private FabPanelBinding(ConstraintLayout rootLayout, FloatingActionButton firstFab, FloatingActionButton secondFab, ImageView imageView, LinearLayoutCompat linearLayout) {
        this.rootLayout = rootLayout;
        this.firstFab = firstFab;
        this.secondFab = secondFab;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
    }

    public static FabPanelBinding bind(View root) {
        int identifier;
        identifier = res.IdResources.firstFab;
        FloatingActionButton firstFab = (FloatingActionButton) ViewBindings.findChildViewById(root, identifier);
        if (firstFab != null) {
            identifier = res.IdResources.secondFab;
            FloatingActionButton secondFab = (FloatingActionButton) ViewBindings.findChildViewById(root, identifier);
            if (secondFab != null) {
                identifier = res.IdResources.panelImage;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, identifier);
                if (imageView != null) {
                    identifier = res.IdResources.panelLayout;
                    // The view must be the AppCompat LinearLayoutCompat, which does not extend
                    // LinearLayout, so a plain LinearLayout under this ID fails the cast.
                    LinearLayoutCompat linearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(root, identifier);
                    if (linearLayout != null) {
                        // The root is cast to ConstraintLayout here, so this binding cannot be
                        // used on a root of another layout class.
                        return new FabPanelBinding((ConstraintLayout) root, firstFab, secondFab, imageView, linearLayout);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(identifier)));
    }

    public static FabPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FabPanelBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // The root is inflated without attaching and added to container only when attachToParent
        // is true, which then needs a non-null container.
        View root = inflater.inflate(res.LayoutResources.fabPanel, container, false);
        if (attachToParent) {
           container.addView(root);
        }

        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
