/*
 * Binds the premium offer dialog, which has two plans, monthly and premium, with five views each.
 * inflate creates the view tree and passes its root to bind. bind looks up the ten children by id,
 * monthly ones first, and constructs the binding only after every lookup is non-null. The root is
 * cast to LinearLayout and returned by getRoot. A missing view ends bind with a
 * NullPointerException naming that view's resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Binding for the premium offer dialog: title, price, offer label, description and buy button
 * for each of the two plans.
 */
public final class PremiumDialogBinding {
    /**
     * This is the inflated root itself, kept for getRoot.
     */
    private final LinearLayout rootLayout;
    /**
     * The monthly plan's views. The five premium fields below mirror them in type and order.
     */
    public final TextView monthlyTitle;
    public final TextView monthlyPrice;
    public final TextView monthlyOfferLabel;
    public final TextView monthlyDescription;
    /**
     * Unlike the other views of its plan this is a Button, so the layout must hold a Button under
     * this id. The same holds for premiumBuyButton.
     */
    public final Button monthlyBuyButton;
    public final TextView premiumTitle;
    public final TextView premiumPrice;
    public final TextView premiumOfferLabel;
    public final TextView premiumDescription;
    public final Button premiumBuyButton;

    /**
     * Private, so instances come only from bind after all ten views were found. None of the public
     * fields is ever null.
     */
    private PremiumDialogBinding(LinearLayout rootLayout, TextView monthlyTitle, TextView monthlyPrice, TextView monthlyOfferLabel, TextView monthlyDescription, Button monthlyBuyButton, TextView premiumTitle, TextView premiumPrice, TextView premiumOfferLabel, TextView premiumDescription, Button premiumBuyButton) {
        this.rootLayout = rootLayout;
        this.monthlyTitle = monthlyTitle;
        this.monthlyPrice = monthlyPrice;
        this.monthlyOfferLabel = monthlyOfferLabel;
        this.monthlyDescription = monthlyDescription;
        this.monthlyBuyButton = monthlyBuyButton;
        this.premiumTitle = premiumTitle;
        this.premiumPrice = premiumPrice;
        this.premiumOfferLabel = premiumOfferLabel;
        this.premiumDescription = premiumDescription;
        this.premiumBuyButton = premiumBuyButton;
    }

    /**
     * Lookups run in field order, and each one depends on the one before it. For example, a layout
     * lacking premiumPrice passes the first six lookups, sets identifier to R.id.premiumPrice,
     * gets null, skips the remaining three and throws with premiumPrice's resource name.
     */
    public static PremiumDialogBinding bind(View root) {
        int identifier;
        identifier = R.id.monthlyTitle;
        TextView monthlyTitle = (TextView) ViewBindings.findChildViewById(root, identifier);
        if (monthlyTitle != null) {
            identifier = R.id.monthlyPrice;
            TextView monthlyPrice = (TextView) ViewBindings.findChildViewById(root, identifier);
            if (monthlyPrice != null) {
                identifier = R.id.monthlyOfferLabel;
                TextView monthlyOfferLabel = (TextView) ViewBindings.findChildViewById(root, identifier);
                if (monthlyOfferLabel != null) {
                    identifier = R.id.monthlyDescription;
                    TextView monthlyDescription = (TextView) ViewBindings.findChildViewById(root, identifier);
                    if (monthlyDescription != null) {
                        identifier = R.id.monthlyBuyButton;
                        // A view under this id that is not a Button throws ClassCastException here
                        // rather than the NullPointerException below.
                        Button monthlyBuyButton = (Button) ViewBindings.findChildViewById(root, identifier);
                        if (monthlyBuyButton != null) {
                            identifier = R.id.premiumTitle;
                            TextView premiumTitle = (TextView) ViewBindings.findChildViewById(root, identifier);
                            if (premiumTitle != null) {
                                identifier = R.id.premiumPrice;
                                TextView premiumPrice = (TextView) ViewBindings.findChildViewById(root, identifier);
                                if (premiumPrice != null) {
                                    identifier = R.id.premiumOfferLabel;
                                    TextView premiumOfferLabel = (TextView) ViewBindings.findChildViewById(root, identifier);
                                    if (premiumOfferLabel != null) {
                                        identifier = R.id.premiumDescription;
                                        TextView premiumDescription = (TextView) ViewBindings.findChildViewById(root, identifier);
                                        if (premiumDescription != null) {
                                            identifier = R.id.premiumBuyButton;
                                            Button premiumBuyButton = (Button) ViewBindings.findChildViewById(root, identifier);
                                            if (premiumBuyButton != null) {
                                                // The root is cast only here, after all ten lookups
                                                // succeed. A root that is not a LinearLayout throws
                                                // ClassCastException at this point.
                                                return new PremiumDialogBinding((LinearLayout) root, monthlyTitle, monthlyPrice, monthlyOfferLabel, monthlyDescription, monthlyBuyButton, premiumTitle, premiumPrice, premiumOfferLabel, premiumDescription, premiumBuyButton);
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
     * With no container, the root gets no parent layout params and stays detached.
     */
    public static PremiumDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PremiumDialogBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the root itself is returned.
        // Attaching, when asked for, happens just below.
        View root = inflater.inflate(R.layout.premium_dialog, container, false);
        if (attachToParent) {
           // container must not be null when attachToParent is true.
           container.addView(root);
        }

        // bind runs after the attach, so a missing view throws with the root already added to
        // container.
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }
}
