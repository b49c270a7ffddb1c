/*
 * Gives typed access to the edit form's views: an app bar and a bar from included layouts, a
 * floating action button, eleven text inputs, twelve labels, two side images, an avatar image, a
 * spinner, a tab layout and a view pager. Either inflate overload inflates the edit form layout
 * and passes its root to bind. bind looks up all thirty-four children by ID in a fixed order and
 * stops at the first one missing. The two included layouts are wrapped in their own bindings
 * during that walk, and the CoordinatorLayout root is reached through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for the edit form layout.
 */
public final class EditFormBinding {
    /**
     * Not public, so callers reach the root only through getRoot; it is the same view passed to
     * bind, cast to CoordinatorLayout.
     */
    private final CoordinatorLayout rootLayout;
    /**
     * Nested binding built by AppBarBinding.bind from the included view, so the app bar's children
     * are reached through this object rather than as fields here.
     */
    public final AppBarBinding appBarInclude;
    public final FloatingActionButton fab;
    public final ConstraintLayout contentLayout;
    /**
     * The eleven text inputs are bound to the IDs firstEdit through eleventhEdit, looked up in
     * that order; each must exist and be an EditText, or bind fails.
     */
    public final EditText firstEdit;
    public final EditText secondEdit;
    public final EditText thirdEdit;
    public final EditText fourthEdit;
    public final EditText fifthEdit;
    public final EditText sixthEdit;
    public final EditText seventhEdit;
    public final EditText eighthEdit;
    public final EditText ninthEdit;
    public final EditText tenthEdit;
    public final EditText eleventhEdit;
    /**
     * The two side images are looked up with the formLeftImage and formRightImage IDs, right after
     * the eleventh text input.
     */
    public final ImageView leftImage;
    public final ImageView rightImage;
    /**
     * An instance field of the binding, unrelated to the container parameter of the inflate
     * overload, which is the parent the root may be added to.
     */
    public final LinearLayout container;
    /**
     * Typed as the shape image view class from the imported library, so the view under the
     * avatarImage ID must be that class or a subclass; a plain ImageView there fails the cast.
     */
    public final PorterShapeImageView avatarImage;
    public final Spinner spinner;
    public final TabLayout tabLayout;
    /**
     * Nested binding for the included bar layout, built by BarBinding.bind; the gallery, list and
     * web page bindings use the same BarBinding type for their included bars.
     */
    public final BarBinding includedBar;
    /**
     * The twelve labels are bound to labelOne through labelTwelve and are checked in that order,
     * after the included bar.
     */
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final TextView labelSix;
    public final TextView labelSeven;
    public final TextView labelEight;
    public final TextView labelNine;
    public final TextView labelTen;
    public final TextView labelEleven;
    public final TextView labelTwelve;
    /**
     * The last view looked up, so it is checked only once every other child has been found.
     */
    public final ViewPager viewPager;

    /**
     * Private so each instance comes from bind with all thirty-five arguments non-null. Many
     * arguments share a type (eleven EditTexts, twelve TextViews), so the compiler cannot catch
     * two swapped arguments in the call from bind. Keep that call and this parameter list in the
     * same order when adding or removing a view.
     */
    private EditFormBinding(CoordinatorLayout rootLayout, AppBarBinding appBarInclude, FloatingActionButton fab, ConstraintLayout contentLayout, EditText firstEdit, EditText secondEdit, EditText thirdEdit, EditText fourthEdit, EditText fifthEdit, EditText sixthEdit, EditText seventhEdit, EditText eighthEdit, EditText ninthEdit, EditText tenthEdit, EditText eleventhEdit, ImageView leftImage, ImageView rightImage, LinearLayout container, PorterShapeImageView avatarImage, Spinner spinner, TabLayout tabLayout, BarBinding includedBar, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive, TextView labelSix, TextView labelSeven, TextView labelEight, TextView labelNine, TextView labelTen, TextView labelEleven, TextView labelTwelve, ViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.appBarInclude = appBarInclude;
        this.fab = fab;
        this.contentLayout = contentLayout;
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
        this.thirdEdit = thirdEdit;
        this.fourthEdit = fourthEdit;
        this.fifthEdit = fifthEdit;
        this.sixthEdit = sixthEdit;
        this.seventhEdit = seventhEdit;
        this.eighthEdit = eighthEdit;
        this.ninthEdit = ninthEdit;
        this.tenthEdit = tenthEdit;
        this.eleventhEdit = eleventhEdit;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.container = container;
        this.avatarImage = avatarImage;
        this.spinner = spinner;
        this.tabLayout = tabLayout;
        this.includedBar = includedBar;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
        this.labelTwelve = labelTwelve;
        this.viewPager = viewPager;
    }

    /**
     * Looks up the child views of the layout.
     *
     * @param root - The root view of the inflated layout.
     * @return The binding.
     */
    public static EditFormBinding bind(View root) {
        // Reassigned before each lookup, so after the nested checks fall through it holds the ID
        // of the first view that came back null, which the exception names.
        int identifier;
        identifier = res.IdResources.appBar;
        // Kept as a plain View because it is only handed to AppBarBinding.bind; findChildViewById
        // returns null when no view under root has the ID.
        View appBarInclude = ViewBindings.findChildViewById(root, identifier);
        if (appBarInclude != null) {
            // The included app bar is bound before the fab is looked up, so an exception from
            // AppBarBinding.bind surfaces before any of this layout's own views are checked.
            AppBarBinding appBarBinding = AppBarBinding.bind(appBarInclude);
            identifier = res.IdResources.fab;
            FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(root, identifier);
            if (fab != null) {
                identifier = res.IdResources.formLayout;
                // Stored in the contentLayout field; the local name differs, but the constructor
                // call passes it in that position.
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, identifier);
                if (constraintLayout != null) {
                    identifier = res.IdResources.firstEdit;
                    // A view with this ID but of another class throws ClassCastException at the
                    // cast rather than the missing-view NullPointerException, so a wrong type and
                    // a missing view give different errors.
                    EditText firstEdit = (EditText) ViewBindings.findChildViewById(root, identifier);
                    if (firstEdit != null) {
                        identifier = res.IdResources.secondEdit;
                        // Example: if firstEdit is found and secondEdit is not, this check fails
                        // and identifier keeps res.IdResources.secondEdit. The thrown message
                        // names that resource even if later views such as labelOne are also
                        // missing.
                        EditText secondEdit = (EditText) ViewBindings.findChildViewById(root, identifier);
                        if (secondEdit != null) {
                            identifier = res.IdResources.thirdEdit;
                            EditText thirdEdit = (EditText) ViewBindings.findChildViewById(root, identifier);
                            if (thirdEdit != null) {
                                identifier = res.IdResources.fourthEdit;
                                EditText fourthEdit = (EditText) ViewBindings.findChildViewById(root, identifier);
                                if (fourthEdit != null) {
                                    identifier = res.IdResources.fifthEdit;
                                    EditText fifthEdit = (EditText) ViewBindings.findChildViewById(root, identifier);
                                    if (fifthEdit != null) {
                                        identifier = res.IdResources.sixthEdit;
                                        EditText sixthEdit = (EditText) ViewBindings.findChildViewById(root, identifier);
                                        if (sixthEdit != null) {
                                            identifier = res.IdResources.seventhEdit;
                                            EditText seventhEdit = (EditText) ViewBindings.findChildViewById(root, identifier);
                                            if (seventhEdit != null) {
                                                identifier = res.IdResources.eighthEdit;
                                                EditText eighthEdit = (EditText) ViewBindings.findChildViewById(root, identifier);
                                                if (eighthEdit != null) {
                                                    identifier = res.IdResources.ninthEdit;
                                                    EditText ninthEdit = (EditText) ViewBindings.findChildViewById(root, identifier);
                                                    if (ninthEdit != null) {
                                                        identifier = res.IdResources.tenthEdit;
                                                        EditText tenthEdit = (EditText) ViewBindings.findChildViewById(root, identifier);
                                                        if (tenthEdit != null) {
                                                            identifier = res.IdResources.eleventhEdit;
                                                            EditText eleventhEdit = (EditText) ViewBindings.findChildViewById(root, identifier);
                                                            if (eleventhEdit != null) {
                                                                identifier = res.IdResources.formLeftImage;
                                                                // The side images come after all eleven inputs, so a
                                                                // missing input is reported before a missing image.
                                                                ImageView leftImage = (ImageView) ViewBindings.findChildViewById(root, identifier);
                                                                if (leftImage != null) {
                                                                    identifier = res.IdResources.formRightImage;
                                                                    ImageView rightImage = (ImageView) ViewBindings.findChildViewById(root, identifier);
                                                                    if (rightImage != null) {
                                                                        identifier = res.IdResources.formContainer;
                                                                        // The view under this ID must be a LinearLayout or a
                                                                        // subclass of it for the cast to succeed.
                                                                        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(root, identifier);
                                                                        if (container != null) {
                                                                            identifier = res.IdResources.avatarImage;
                                                                            PorterShapeImageView avatarImage = (PorterShapeImageView) ViewBindings.findChildViewById(root, identifier);
                                                                            if (avatarImage != null) {
                                                                                identifier = res.IdResources.spinner;
                                                                                // The spinner, tab layout and view pager are only
                                                                                // found here; this binding attaches no adapters or
                                                                                // listeners to any of them.
                                                                                Spinner spinner = (Spinner) ViewBindings.findChildViewById(root, identifier);
                                                                                if (spinner != null) {
                                                                                    identifier = res.IdResources.tabLayout;
                                                                                    TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(root, identifier);
                                                                                    if (tabLayout != null) {
                                                                                        identifier = res.IdResources.includedBar;
                                                                                        // Like the app bar, the included bar is kept as a
                                                                                        // plain View and bound separately; it is looked up
                                                                                        // between the tab layout and the labels.
                                                                                        View includedBar = ViewBindings.findChildViewById(root, identifier);
                                                                                        if (includedBar != null) {
                                                                                            // BarBinding.bind runs before any label lookup, so a
                                                                                            // failure inside the included bar surfaces first.
                                                                                            BarBinding barBinding = BarBinding.bind(includedBar);
                                                                                            identifier = res.IdResources.labelOne;
                                                                                            // The twelve label lookups follow in numeric order,
                                                                                            // and identifier advances with each one, so the
                                                                                            // first absent label is the one reported.
                                                                                            TextView labelOne = (TextView) ViewBindings.findChildViewById(root, identifier);
                                                                                            if (labelOne != null) {
                                                                                                identifier = res.IdResources.labelTwo;
                                                                                                TextView labelTwo = (TextView) ViewBindings.findChildViewById(root, identifier);
                                                                                                if (labelTwo != null) {
                                                                                                    identifier = res.IdResources.labelThree;
                                                                                                    TextView labelThree = (TextView) ViewBindings.findChildViewById(root, identifier);
                                                                                                    if (labelThree != null) {
                                                                                                        identifier = res.IdResources.labelFour;
                                                                                                        TextView labelFour = (TextView) ViewBindings.findChildViewById(root, identifier);
                                                                                                        if (labelFour != null) {
                                                                                                            identifier = res.IdResources.labelFive;
                                                                                                            TextView labelFive = (TextView) ViewBindings.findChildViewById(root, identifier);
                                                                                                            if (labelFive != null) {
                                                                                                                identifier = res.IdResources.labelSix;
                                                                                                                TextView labelSix = (TextView) ViewBindings.findChildViewById(root, identifier);
                                                                                                                if (labelSix != null) {
                                                                                                                    identifier = res.IdResources.labelSeven;
                                                                                                                    TextView labelSeven = (TextView) ViewBindings.findChildViewById(root, identifier);
                                                                                                                    if (labelSeven != null) {
                                                                                                                        identifier = res.IdResources.labelEight;
                                                                                                                        TextView labelEight = (TextView) ViewBindings.findChildViewById(root, identifier);
                                                                                                                        if (labelEight != null) {
                                                                                                                            identifier = res.IdResources.labelNine;
                                                                                                                            TextView labelNine = (TextView) ViewBindings.findChildViewById(root, identifier);
                                                                                                                            if (labelNine != null) {
                                                                                                                                identifier = res.IdResources.labelTen;
                                                                                                                                TextView labelTen = (TextView) ViewBindings.findChildViewById(root, identifier);
                                                                                                                                if (labelTen != null) {
                                                                                                                                    identifier = res.IdResources.labelEleven;
                                                                                                                                    TextView labelEleven = (TextView) ViewBindings.findChildViewById(root, identifier);
                                                                                                                                    if (labelEleven != null) {
                                                                                                                                        identifier = res.IdResources.labelTwelve;
                                                                                                                                        // This check sits inside thirty-two enclosing
                                                                                                                                        // checks. A new required view needs another nested
                                                                                                                                        // level here and a matching constructor argument in
                                                                                                                                        // the same position.
                                                                                                                                        TextView labelTwelve = (TextView) ViewBindings.findChildViewById(root, identifier);
                                                                                                                                        if (labelTwelve != null) {
                                                                                                                                            identifier = res.IdResources.viewPager;
                                                                                                                                            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(root, identifier);
                                                                                                                                            if (viewPager != null) {
                                                                                                                                                // Reached only after all thirty-four lookups
                                                                                                                                                // succeed. The root is cast to CoordinatorLayout
                                                                                                                                                // only here, so a root of another type throws
                                                                                                                                                // ClassCastException after the children were found.
                                                                                                                                                return new EditFormBinding((CoordinatorLayout) root, appBarBinding, fab, constraintLayout, firstEdit, secondEdit, thirdEdit, fourthEdit, fifthEdit, sixthEdit, seventhEdit, eighthEdit, ninthEdit, tenthEdit, eleventhEdit, leftImage, rightImage, container, avatarImage, spinner, tabLayout, barBinding, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine, labelTen, labelEleven, labelTwelve, viewPager);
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
                    }
                }
            }
        }
        // Reached only when a check above failed. getResourceName turns the stored ID into its
        // full resource name and throws Resources.NotFoundException instead if the ID is not a
        // known resource.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(identifier)));
    }

    /**
     * Inflates the layout.
     *
     * @param inflater - The layout inflater.
     * @return The binding for the inflated layout.
     */
    public static EditFormBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false, so the root is neither added anywhere nor given layout
        // parameters from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout.
     *
     * @param container - The parent the view is added to when attachToParent is set.
     * @return The binding for the inflated layout.
     */
    public static EditFormBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // attachToRoot is hard-coded false; a non-null container only supplies layout parameters
        // here, and attachToParent decides the attaching below.
        View root = inflater.inflate(res.LayoutResources.editForm, container, false);
        if (attachToParent) {
           // When attachToParent is true, container must not be null or addView throws
           // NullPointerException; the root is added before bind, so it stays added even if bind
           // then throws.
           container.addView(root);
        }

        // A missing child surfaces from here as the NullPointerException thrown by bind.
        return bind(root);
    }

    /**
     * Returns the same root the views were found under.
     */
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
