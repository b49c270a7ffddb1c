package B1;

/**
 * Result of DeleteCardTask (the position it was given) and CardDeleteTask (the new favourite value,
 * 1 or 0): "" on success, otherwise the error text.
 */
public interface CardListener {
    void onCardChanged(String error, int value);
}
