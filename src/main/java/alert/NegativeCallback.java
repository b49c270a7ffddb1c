package alert;

/**
 * Hears a rating at or below the AlertBuilder's bound, with its stars.
 */
public interface NegativeCallback {
    void onLowRating(int stars);
}
