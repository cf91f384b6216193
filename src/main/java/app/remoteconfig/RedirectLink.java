/*
 * Immutable promoted-app link holding display name, package name and full icon address, built by
 * the config parser.
 */
package app.remoteconfig;

public final class RedirectLink {

    public final String name;
    public final String packageName;
    public final String icon;

    public RedirectLink(String name, String packageName, String icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }
}
