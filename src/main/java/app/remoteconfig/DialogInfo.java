/*
 * Immutable, Serializable record of one promotion. Being Serializable lets it travel in a fragment
 * argument Bundle, as TextDialogFragment reads it back under "dialog". All fields are set once in
 * the constructor, in its parameter order.
 */
package app.remoteconfig;

import java.io.Serializable;

/**
 * A promotion shown as a dialog on the home screen (any redirect type other than 0 and 3). weight
 * is its share in percent of the weighted pick.
 */
public final class DialogInfo implements Serializable {
    public final int id;
    public final int type;
    public final String name;
    public final String content;
    public final String packageName;
    public final String iconUrl;
    public final String bannerUrl;
    public final int weight;

    public DialogInfo(int id, int type, String name, String content, String packageName, String iconUrl, String bannerUrl, int weight) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.content = content;
        this.packageName = packageName;
        this.iconUrl = iconUrl;
        this.bannerUrl = bannerUrl;
        this.weight = weight;
    }
}
