/*
 * Builds the promotion dialog's view from the DialogInfo in its arguments: text from name and
 * content, the icon loaded from iconUrl, and two buttons. The fragment must be created with that
 * DialogInfo stored under "dialog".
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.talviria.musicrecorder.voicechanger.R;

import app.moreapps.AppClickListener;
import app.remoteconfig.DialogInfo;

/**
 * The text promotion dialog MainActivity shows: the promoted app's icon, name and text (argument "dialog"), with
 * an install button that opens its store page and a close button.
 */
public final class TextDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_promo_text, container, false);
        // requireArguments throws when no arguments were set. A missing "dialog" entry gives null,
        // which fails on the next line.
        DialogInfo dialogInfo = (DialogInfo) requireArguments().getSerializable("dialog");
        ((TextView) view.findViewById(R.id.tv_name)).setText(dialogInfo.name);
        ((TextView) view.findViewById(R.id.tv_content)).setText(dialogInfo.content);
        // Glide.with(this) ties the image load to this fragment's lifecycle, so the load stops
        // when the fragment goes away.
        Glide.with(this).load(dialogInfo.iconUrl).into((ImageView) view.findViewById(R.id.iv_icon));
        view.findViewById(R.id.btn_install).setOnClickListener(new AppClickListener(1, this, dialogInfo));
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
