/*
 * Keeps a launch count and a rated flag in the preferences from CommonUtils.getPreferences and
 * builds a five-star rating dialog in code. The setters return this for chaining and should all
 * run before showAfterLaunches, because the OK handler reads the threshold and the callbacks only
 * when it is tapped. Tapping OK marks the app rated whatever the stars. Not now, or a cancel,
 * leaves the flag unset, so the dialog comes back on each later call.
 */
package alert;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;

/**
 * Star rating dialog. showAfterLaunches counts the calls and shows the dialog once the count
 * reaches the given number; once rated it never shows again. A rating above the rating threshold
 * opens the store page and goes to the positive callback, any other to the negative one.
 */
public class AlertBuilder {
    private static final String launchCountKey = "pref_rating_launch_count";
    private static final String ratedKey = "pref_rating_done";
    private final Context context;
    private final String supportEmail;
    private boolean cancelable;
    /**
     * Stays 0 unless set, so any rating of one star or more goes to the positive callback; with 3,
     * only 4 and 5 do.
     */
    private int ratingThreshold;
    private PositiveCallback positiveCallback;
    private NegativeCallback negativeCallback;

    public AlertBuilder(Context context, String supportEmail) {
        this.context = context;
        this.supportEmail = supportEmail;
    }

    public AlertBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertBuilder setRatingThreshold(int ratingThreshold) {
        this.ratingThreshold = ratingThreshold;
        return this;
    }

    public AlertBuilder setPositiveCallback(PositiveCallback positiveCallback) {
        this.positiveCallback = positiveCallback;
        return this;
    }

    public AlertBuilder setNegativeCallback(NegativeCallback negativeCallback) {
        this.negativeCallback = negativeCallback;
        return this;
    }

    public void showAfterLaunches(int launches) {
        SharedPreferences prefs = CommonUtils.getPreferences(context);
        if (prefs.getBoolean(ratedKey, false)) {
            return;
        }
        // Counted before the check. With launches 3, the first two calls return, the third shows
        // the dialog, and every later unrated call shows it again, since the count only grows.
        int count = prefs.getInt(launchCountKey, 0) + 1;
        prefs.edit().putInt(launchCountKey, count).apply();
        if (count < launches) {
            return;
        }
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // Whole steps keep getRating a whole number from 0 to 5, so the int cast below drops
        // nothing.
        ratingBar.setStepSize(1f);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("How many stars would you give it? Feedback goes to " + supportEmail)
                .setView(layout)
                .setCancelable(cancelable)
                .setPositiveButton("OK", (dialog, which) -> {
                    int stars = (int) ratingBar.getRating();
                    // Saved before either callback runs, so the dialog stays hidden on later calls
                    // whichever branch is taken.
                    prefs.edit().putBoolean(ratedKey, true).apply();
                    if (stars > ratingThreshold) {
                        CommonUtils.openAppInStore(context);
                        positiveCallback.onRatingReview(stars);
                    } else {
                        negativeCallback.onLowRating(stars);
                    }
                })
                .setNegativeButton("Not now", null)
                .show();
    }
}
