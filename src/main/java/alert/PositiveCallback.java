package alert;

/**
 * Hears a rating above the AlertBuilder's bound, with its stars.
 */
public interface PositiveCallback {
    void onRatingReview(int stars);
}
