package listeners;

/**
 * Told by CommonUtils.fetchAppList how the app list load went; an empty message means success.
 */
public interface AppListListener {
    void onAppListLoaded(String message);
}
