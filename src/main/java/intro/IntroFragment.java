/*
 * Dialog fragment that inflates dialog_intro and closes itself when btn_close is tapped; it keeps
 * no state of its own.
 */
package intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talviria.musicrecorder.voicechanger.R;

/**
 * The intro MainActivity shows on start when the remote config asks for it (AdConfig.showIntro); its button closes it.
 */
public final class IntroFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view in its dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_intro, container, false);
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
