package app.hotupdate;

/** The name the plugin's worker uses for UpdateManager. */
public final class HotUpdateManager extends UpdateManager {
}
