package callback;

/**
 * Hands back a single text result: RestoreDatabaseTask's message, UriToPathTask's file path.
 */
public interface ResultCallback {
    void onResult(String result);
}
