/*
 * Dialog fragment that reads a DialogInfo from its "dialog" argument and loads its banner image
 * with Glide. It wires the banner to a DialogClickListener built with that info, and the close
 * button to an ActivityClickListener.
 */
package app.main.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.talviria.musicrecorder.voicechanger.R;

import app.listeners.ActivityClickListener;
import app.listeners.DialogClickListener;
import app.remoteconfig.DialogInfo;

/**
 * The image promotion dialog MainActivity shows: the promoted app's banner (argument "dialog"); a tap on it opens
 * the store page, the close button dismisses it.
 */
public final class PromoImageDialog extends DialogFragment {

    public static final int DEFAULT_VALUE = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_promo_image, container, false);
        // requireArguments throws when the fragment has no arguments; a missing "dialog" key
        // leaves dialogInfo null, and the next line then throws.
        DialogInfo dialogInfo = (DialogInfo) requireArguments().getSerializable("dialog");
        ImageView banner = view.findViewById(R.id.iv_banner);
        // Glide.with(this) ties the load to the fragment's lifecycle, so it stops when the dialog
        // goes away.
        Glide.with(this).load(dialogInfo.bannerUrl).into(banner);
        banner.setOnClickListener(new DialogClickListener(this, dialogInfo, 1));
        view.findViewById(R.id.btn_close).setOnClickListener(new ActivityClickListener(3, this));
        return view;
    }
}
