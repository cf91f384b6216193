/*
 * Immutable promoted-app entry for banners; the constructor keeps id, package and banner and drops
 * the name and icon arguments.
 */
package app.remoteconfig;

public final class RedirectApp {
    public final int id;

    public final String packageName;
    public final String banner;

    public RedirectApp(int id, String name, String packageName, String icon, String banner) {
        this.id = id;
        this.packageName = packageName;
        this.banner = banner;
    }
}
