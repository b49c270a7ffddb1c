/*
 * Binds the drawer layout's views to typed fields so callers can reach them without repeated ID
 * lookups. Either inflate overload inflates the drawer layout and hands its root to bind. bind
 * looks up each required child by ID in a fixed order and wraps the included app bar in its own
 * AppBarBinding. It builds the binding only when every lookup succeeds; the first missing view
 * ends the search with a NullPointerException naming that view's ID. The root must be a
 * CoordinatorLayout, which getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public final class DrawerBinding {
    /**
     * Kept private and exposed through getRoot; bind stores the same root object here and in
     * coordinatorLayout, so both fields refer to one view.
     */
    private final CoordinatorLayout rootLayout;
    public final FloatingActionButton fab;
    public final ConstraintLayout contentLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final DrawerLayout drawerLayout;
    public final ImageView imageView;
    /**
     * Binding for the included app bar, built by AppBarBinding.bind from the included view, so
     * that layout's children are reached through this object.
     */
    public final AppBarBinding appBarInclude;
    public final ImageView imageTop;
    public final ImageView imageBottom;
    public final NavigationView navigationView;
    public final RelativeLayout relativeLayout;
    public final RecyclerView cardRecyclerView;
    public final RecyclerView categoryRecyclerView;

    /**
     * Private so instances come only from bind, which passes only non-null views. Several
     * parameters share a type (three ImageViews, two RecyclerViews), so swapping two of them in
     * the call from bind would compile yet bind the wrong view.
     */
    private DrawerBinding(CoordinatorLayout rootLayout, FloatingActionButton fab, ConstraintLayout contentLayout, CoordinatorLayout coordinatorLayout, DrawerLayout drawerLayout, ImageView imageView, AppBarBinding appBarInclude, ImageView imageTop, ImageView imageBottom, NavigationView navigationView, RelativeLayout relativeLayout, RecyclerView cardRecyclerView, RecyclerView categoryRecyclerView) {
        this.rootLayout = rootLayout;
        this.fab = fab;
        this.contentLayout = contentLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.drawerLayout = drawerLayout;
        this.imageView = imageView;
        this.appBarInclude = appBarInclude;
        this.imageTop = imageTop;
        this.imageBottom = imageBottom;
        this.navigationView = navigationView;
        this.relativeLayout = relativeLayout;
        this.cardRecyclerView = cardRecyclerView;
        this.categoryRecyclerView = categoryRecyclerView;
    }

    public static DrawerBinding bind(View root) {
        // Reassigned before each lookup, so when the nested checks fall through it still holds the
        // ID of the first view that came back null, which the exception below reports.
        int identifier;
        identifier = res.IdResources.fab;
        // findChildViewById returns null when no view under root carries the ID. A view with the
        // ID but of another class fails the cast with ClassCastException instead of reaching the
        // missing-view message.
        FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(root, identifier);
        if (fab != null) {
            identifier = res.IdResources.drawerContentLayout;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, identifier);
            if (constraintLayout != null) {
                // The root is cast here, after the first two lookups, so a root that is not a
                // CoordinatorLayout throws ClassCastException even when all children exist; a
                // missing fab or content layout is reported before that.
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) root;
                identifier = res.IdResources.drawerLayout;
                DrawerLayout drawerLayout = (DrawerLayout) ViewBindings.findChildViewById(root, identifier);
                if (drawerLayout != null) {
                    identifier = res.IdResources.drawerImage;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, identifier);
                    if (imageView != null) {
                        identifier = res.IdResources.drawerAppBar;
                        View appBarInclude = ViewBindings.findChildViewById(root, identifier);
                        if (appBarInclude != null) {
                            // The included view is bound before the remaining lookups, so an
                            // exception from AppBarBinding.bind propagates before imageTop and the
                            // later views are checked.
                            AppBarBinding appBarBinding = AppBarBinding.bind(appBarInclude);
                            identifier = res.IdResources.sideImage;
                            ImageView imageTop = (ImageView) ViewBindings.findChildViewById(root, identifier);
                            if (imageTop != null) {
                                identifier = res.IdResources.drawerBottomImage;
                                ImageView imageBottom = (ImageView) ViewBindings.findChildViewById(root, identifier);
                                if (imageBottom != null) {
                                    identifier = res.IdResources.navigationView;
                                    NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(root, identifier);
                                    if (navigationView != null) {
                                        identifier = res.IdResources.drawerRelativeLayout;
                                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(root, identifier);
                                        if (relativeLayout != null) {
                                            identifier = res.IdResources.recyclerView;
                                            RecyclerView cardRecyclerView = (RecyclerView) ViewBindings.findChildViewById(root, identifier);
                                            if (cardRecyclerView != null) {
                                                identifier = res.IdResources.secondRecyclerView;
                                                RecyclerView categoryRecyclerView = (RecyclerView) ViewBindings.findChildViewById(root, identifier);
                                                if (categoryRecyclerView != null) {
                                                    // Reached only when all eleven lookups returned
                                                    // non-null; root is cast again for rootLayout, so
                                                    // rootLayout and coordinatorLayout hold the same
                                                    // object.
                                                    return new DrawerBinding((CoordinatorLayout) root, fab, constraintLayout, coordinatorLayout, drawerLayout, imageView, appBarBinding, imageTop, imageBottom, navigationView, relativeLayout, cardRecyclerView, categoryRecyclerView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if fab and the content layout are found but the drawer layout is not,
        // identifier still holds res.IdResources.drawerLayout, and getResourceName turns it into
        // the full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(identifier)));
    }

    public static DrawerBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false, so the root is neither added anywhere nor given layout
        // parameters from a parent.
        return inflate(inflater, null, false);
    }

    public static DrawerBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // attachToRoot is always false here; a non-null container only lets the inflater build
        // layout parameters for it, and attaching is decided separately below.
        View root = inflater.inflate(res.LayoutResources.drawer, container, false);
        if (attachToParent) {
           // container must be non-null when attachToParent is true, or addView throws
           // NullPointerException; the root is added before bind runs, so it stays added even if
           // bind then throws.
           container.addView(root);
        }

        return bind(root);
    }

    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
