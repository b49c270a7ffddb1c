/*
 * Binds a screen made of an included app bar, a floating action button and an included list
 * section. inflate inflates the layout and passes the root to bind, which finds the three children
 * by ID and wraps both included views in their own bindings. The list section's RecyclerView and
 * bar are then reached through ListBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabListBinding {
    private final CoordinatorLayout rootLayout;
    public final AppBarBinding appBarInclude;
    public final FloatingActionButton fab;
    /**
     * Nested binding built by ListBinding.bind, which does its own lookups and can throw its own
     * missing-view exception.
     */
    public final ListBinding listInclude;

    private FabListBinding(CoordinatorLayout rootLayout, AppBarBinding appBarInclude, FloatingActionButton fab, ListBinding listInclude) {
        this.rootLayout = rootLayout;
        this.appBarInclude = appBarInclude;
        this.fab = fab;
        this.listInclude = listInclude;
    }

    public static FabListBinding bind(View root) {
        int identifier;
        identifier = res.IdResources.appBar;
        View appBarInclude = ViewBindings.findChildViewById(root, identifier);
        if (appBarInclude != null) {
            AppBarBinding appBarBinding = AppBarBinding.bind(appBarInclude);
            identifier = res.IdResources.listFab;
            // The button is found under the listFab ID, not the fab ID used by the drawer and edit
            // form bindings.
            FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(root, identifier);
            if (fab != null) {
                identifier = res.IdResources.listContent;
                View listInclude = ViewBindings.findChildViewById(root, identifier);
                if (listInclude != null) {
                    // A failure inside ListBinding.bind propagates from here with that binding's
                    // message, naming a view inside the list content.
                    ListBinding listBinding = ListBinding.bind(listInclude);
                    // The root is cast only here, after all three lookups succeed.
                    return new FabListBinding((CoordinatorLayout) root, appBarBinding, fab, listBinding);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(identifier)));
    }

    public static FabListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FabListBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View root = inflater.inflate(res.LayoutResources.fabList, container, false);
        if (attachToParent) {
           container.addView(root);
        }

        return bind(root);
    }

    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
