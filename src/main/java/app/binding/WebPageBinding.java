/*
 * Gives typed access to a web page screen: a button, a layout, an image, a swipe-to-refresh
 * container, a title, a subtitle, an included bar and a WebView. bind finds these eight children
 * in a fixed order, wraps the included bar in a BarBinding, and stops at the first missing one.
 * The inflate overloads inflate the web page layout and pass its root to bind. Only lookups happen
 * here; no listeners, refresh handling or page loading are set up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the web page layout.
 */
public final class WebPageBinding {
    private final CoordinatorLayout rootLayout;
    public final Button button;
    public final ConstraintLayout constraintLayout;
    public final ImageView imageView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final BarBinding includedBar;
    public final WebView webView;

    /**
     * Private so instances come only from bind; the two TextView arguments, title then subtitle,
     * must keep the order used in the call from bind.
     */
    private WebPageBinding(CoordinatorLayout rootLayout, Button button, ConstraintLayout constraintLayout, ImageView imageView, SwipeRefreshLayout swipeRefreshLayout, TextView titleView, TextView subtitleView, BarBinding includedBar, WebView webView) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.constraintLayout = constraintLayout;
        this.imageView = imageView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.includedBar = includedBar;
        this.webView = webView;
    }

    /**
     * Looks up the child views of the layout.
     *
     * @param root - The root view of the inflated layout.
     * @return The binding.
     */
    public static WebPageBinding bind(View root) {
        // Holds the ID being looked up, so after a failed check it names the missing view for the
        // exception below.
        int identifier;
        identifier = res.IdResources.pageButton;
        Button button = (Button) ViewBindings.findChildViewById(root, identifier);
        if (button != null) {
            identifier = res.IdResources.pageLayout;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, identifier);
            if (constraintLayout != null) {
                identifier = res.IdResources.pageImage;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, identifier);
                if (imageView != null) {
                    identifier = res.IdResources.swipeRefresh;
                    // Found as a separate child by its own ID; the binding does not connect it to
                    // the WebView, so refresh behavior is up to the caller.
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, identifier);
                    if (swipeRefreshLayout != null) {
                        identifier = res.IdResources.pageTitle;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(root, identifier);
                        if (titleView != null) {
                            identifier = res.IdResources.pageSubtitle;
                            TextView subtitleView = (TextView) ViewBindings.findChildViewById(root, identifier);
                            if (subtitleView != null) {
                                identifier = res.IdResources.includedBar;
                                View includedBar = ViewBindings.findChildViewById(root, identifier);
                                if (includedBar != null) {
                                    // The bar is bound before the WebView lookup, so a failure
                                    // inside BarBinding.bind propagates before the WebView is
                                    // checked.
                                    BarBinding barBinding = BarBinding.bind(includedBar);
                                    identifier = res.IdResources.webView;
                                    // Looked up last, so a missing WebView is reported only after
                                    // every other view has been found.
                                    WebView webView = (WebView) ViewBindings.findChildViewById(root, identifier);
                                    if (webView != null) {
                                        // The root is cast to CoordinatorLayout only here, after
                                        // all eight lookups succeed.
                                        return new WebPageBinding((CoordinatorLayout) root, button, constraintLayout, imageView, swipeRefreshLayout, titleView, subtitleView, barBinding, webView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with everything present except the subtitle, identifier holds
        // res.IdResources.pageSubtitle and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(identifier)));
    }

    /**
     * Inflates the layout.
     *
     * @param inflater - The layout inflater.
     * @return The binding for the inflated layout.
     */
    public static WebPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout.
     *
     * @param container - The parent the view is added to when attachToParent is set.
     * @return The binding for the inflated layout.
     */
    public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // attachToRoot is always false, so attaching is left to the check below and a non-null
        // container only supplies layout parameters.
        View root = inflater.inflate(res.LayoutResources.webPage, container, false);
        if (attachToParent) {
           // Needs a non-null container when attachToParent is true; the one-argument overload
           // passes null with false, so it never reaches this call.
           container.addView(root);
        }

        return bind(root);
    }

    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
