/*
 * Binds a card row's views by ID. bind casts the root to LinearLayout, then looks up each of
 * fifteen required children in a fixed order, and builds the binding only once all have been
 * found. Each lookup sets identifier before it runs, so when one returns null the thrown
 * NullPointerException names the resource of the first missing view, and no later ID is tried.
 * inflate inflates card_detail unattached, adds it to the container when asked, then binds it.
 * getRoot hands back the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Binding for a card row: the card's image pager, name, expand button and a details panel of
 * action buttons, all required. The root is a LinearLayout.
 */
public final class CardDetailBinding {
    private final LinearLayout rootLayout;
    /**
     * Not looked up. It is the root itself, so this field and getRoot() return the same object.
     */
    public final LinearLayout contentLayout;
    /**
     * Every field from here down is found by its own ID and is non-null once bind returns.
     */
    public final CardView cardView;
    public final ShapeableImageView cardImage;
    public final ViewPager imagePager;
    public final TabLayout pagerIndicator;
    public final TextView nameText;
    public final FloatingActionButton expandButton;
    public final LinearLayout detailsLayout;
    /**
     * Receives CardImagePagerAdapter.populate's label : value lines.
     */
    public final TextView detailsText;
    public final ImageView callButton;
    public final ImageView whatsAppButton;
    public final ImageView emailButton;
    public final ImageView locationButton;
    public final ImageView favoriteButton;
    /**
     * Typed TextView, unlike the icon actions above, to match its cast in bind.
     */
    public final TextView editButton;
    public final TextView shareButton;

    /**
     * Private: bind is the only caller, and it passes no null, so every public field is set once
     * it returns.
     */
    private CardDetailBinding(LinearLayout rootLayout, LinearLayout contentLayout, CardView cardView, ShapeableImageView cardImage, ViewPager imagePager, TabLayout pagerIndicator, TextView nameText, FloatingActionButton expandButton, LinearLayout detailsLayout, TextView detailsText, ImageView callButton, ImageView whatsAppButton, ImageView emailButton, ImageView locationButton, ImageView favoriteButton, TextView editButton, TextView shareButton) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.cardImage = cardImage;
        this.imagePager = imagePager;
        this.pagerIndicator = pagerIndicator;
        this.nameText = nameText;
        this.expandButton = expandButton;
        this.detailsLayout = detailsLayout;
        this.detailsText = detailsText;
        this.callButton = callButton;
        this.whatsAppButton = whatsAppButton;
        this.emailButton = emailButton;
        this.locationButton = locationButton;
        this.favoriteButton = favoriteButton;
        this.editButton = editButton;
        this.shareButton = shareButton;
    }

    /**
     * Each cast assumes the view's type, so a view with a matching ID but another type throws
     * ClassCastException, not the NullPointerException at the end. Only presence and type are
     * checked, not what a view shows.
     */
    public static CardDetailBinding bind(View root) {
        // Declared before the lookups so the throw after the nested ifs can read the last ID
        // assigned.
        int identifier;
        // No lookup: the root itself is this field, and a root of another type throws here.
        LinearLayout contentLayout = (LinearLayout) root;
        // Lookups run in this order and stop at the first null; a layout missing both
        // pagerIndicator and editButton reports only pagerIndicator.
        identifier = R.id.cardView;
        // findChildViewById searches below the root, so the root's own ID never satisfies it.
        CardView cardView = (CardView) ViewBindings.findChildViewById(root, identifier);
        if (cardView != null) {
            identifier = R.id.cardImage;
            ShapeableImageView cardImage = (ShapeableImageView) ViewBindings.findChildViewById(root, identifier);
            if (cardImage != null) {
                identifier = R.id.imagePager;
                ViewPager imagePager = (ViewPager) ViewBindings.findChildViewById(root, identifier);
                if (imagePager != null) {
                    identifier = R.id.pagerIndicator;
                    TabLayout pagerIndicator = (TabLayout) ViewBindings.findChildViewById(root, identifier);
                    if (pagerIndicator != null) {
                        // R.id.nameText is the same ID name the category and backup-file row
                        // bindings use; each binding searches only its own root.
                        identifier = R.id.nameText;
                        TextView nameText = (TextView) ViewBindings.findChildViewById(root, identifier);
                        if (nameText != null) {
                            identifier = R.id.expandButton;
                            FloatingActionButton expandButton = (FloatingActionButton) ViewBindings.findChildViewById(root, identifier);
                            if (expandButton != null) {
                                identifier = R.id.detailsLayout;
                                LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(root, identifier);
                                if (detailsLayout != null) {
                                    identifier = R.id.detailsText;
                                    TextView detailsText = (TextView) ViewBindings.findChildViewById(root, identifier);
                                    if (detailsText != null) {
                                        // The action buttons are checked in the order they are
                                        // declared: the icon buttons first and the two text
                                        // actions last.
                                        identifier = R.id.callButton;
                                        ImageView callButton = (ImageView) ViewBindings.findChildViewById(root, identifier);
                                        if (callButton != null) {
                                            identifier = R.id.whatsAppButton;
                                            ImageView whatsAppButton = (ImageView) ViewBindings.findChildViewById(root, identifier);
                                            if (whatsAppButton != null) {
                                                identifier = R.id.emailButton;
                                                ImageView emailButton = (ImageView) ViewBindings.findChildViewById(root, identifier);
                                                if (emailButton != null) {
                                                    identifier = R.id.locationButton;
                                                    ImageView locationButton = (ImageView) ViewBindings.findChildViewById(root, identifier);
                                                    if (locationButton != null) {
                                                        identifier = R.id.favoriteButton;
                                                        ImageView favoriteButton = (ImageView) ViewBindings.findChildViewById(root, identifier);
                                                        if (favoriteButton != null) {
                                                            identifier = R.id.editButton;
                                                            TextView editButton = (TextView) ViewBindings.findChildViewById(root, identifier);
                                                            if (editButton != null) {
                                                                identifier = R.id.shareButton;
                                                                TextView shareButton = (TextView) ViewBindings.findChildViewById(root, identifier);
                                                                if (shareButton != null) {
                                                                    // The root goes in twice, as the private root behind
                                                                    // getRoot and as contentLayout.
                                                                    return new CardDetailBinding((LinearLayout) root, contentLayout, cardView, cardImage, imagePager, pagerIndicator, nameText, expandButton, detailsLayout, detailsText, callButton, whatsAppButton, emailButton, locationButton, favoriteButton, editButton, shareButton);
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
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and identifier names that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(identifier)));
    }

    /**
     * With attachToParent true, container must be non-null, as addView is called on it.
     */
    public static CardDetailBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Inflated unattached so the call returns the row root rather than the container, which
        // bind needs; the container still supplies layout params.
        View root = inflater.inflate(R.layout.card_detail, container, false);
        if (attachToParent) {
           // Added before bind, so a missing view throws with the root already in the container.
           container.addView(root);
        }

        // Returns the binding for the row root, never for the container.
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }
}
