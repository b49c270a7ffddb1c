package listeners;

/**
 * Answer of CommonUtils.showInputDialog: false with "" on cancel, true with the typed text on done.
 */
public interface InputDialogListener {
    void onInput(boolean confirmed, String text);
}
