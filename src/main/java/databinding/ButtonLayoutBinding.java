package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.melriria.businesscardholder.visitingcardwallet.R;

/**
 * Binding for the included layout holding a single button. It offers only bind, and
 * SplashScreenBinding reaches it through an include.
 */
public final class ButtonLayoutBinding {
    private final FrameLayout rootLayout;
    public final Button button;

    private ButtonLayoutBinding(FrameLayout rootLayout, Button button) {
        this.rootLayout = rootLayout;
        this.button = button;
    }

    public static ButtonLayoutBinding bind(View root) {
        int identifier;
        identifier = R.id.button;
        Button button = (Button) ViewBindings.findChildViewById(root, identifier);
        if (button != null) {
            return new ButtonLayoutBinding((FrameLayout) root, button);
        }
        // Reached only when a lookup returned null, and identifier names that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(identifier)));
    }
}
