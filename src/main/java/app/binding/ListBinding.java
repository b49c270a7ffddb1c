/*
 * Binds the list content layout, a RecyclerView plus an included bar, and is used by
 * FabListBinding to wrap its included list section. It has no inflate method, so a binding comes
 * only from bind on an existing view. It also has no getRoot, so its ConstraintLayout root stays
 * in a private field.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class ListBinding {
    private final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final BarBinding includedBar;

    private ListBinding(ConstraintLayout rootLayout, RecyclerView recyclerView, BarBinding includedBar) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.includedBar = includedBar;
    }

    /**
     * Looks up the RecyclerView, then the included bar, and throws a NullPointerException naming
     * the first ID missing; root must be a ConstraintLayout or the cast below fails.
     */
    public static ListBinding bind(View root) {
        int identifier;
        identifier = res.IdResources.listRecyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, identifier);
        if (recyclerView != null) {
            identifier = res.IdResources.includedBar;
            View includedBar = ViewBindings.findChildViewById(root, identifier);
            if (includedBar != null) {
                BarBinding barBinding = BarBinding.bind(includedBar);
                return new ListBinding((ConstraintLayout) root, recyclerView, barBinding);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(identifier)));
    }
}
