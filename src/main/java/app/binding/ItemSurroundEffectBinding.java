/*
 * Holds one surround-effect row: its LinearLayoutCompat root, the image view and the name text
 * view, all passed in already inflated. Every field is final and marked non-null, so callers can
 * use them without checks. getRoot returns the same root that was given to the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/** View binding of layout item_surround_effect. */
public final class ItemSurroundEffectBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final AppCompatImageView ivImage;
    @NonNull
    public final AppCompatTextView tvName;

    public ItemSurroundEffectBinding(@NonNull LinearLayoutCompat root, @NonNull AppCompatImageView ivImage,
            @NonNull AppCompatTextView tvName) {
        this.root = root;
        this.ivImage = ivImage;
        this.tvName = tvName;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
