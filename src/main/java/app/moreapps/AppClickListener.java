package app.moreapps;

import android.content.Context;
import android.view.View;

import app.util.AppHelper;

import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

import androidx.fragment.app.Fragment;
import app.remoteconfig.DialogInfo;
import app.remoteconfig.RedirectLink;


/**
 * The casts in onClick throw if kind does not match the types of target and data.
 */
public final class AppClickListener implements View.OnClickListener {

    // 0: item of the more-apps list; otherwise: button of the info dialog
    public final int kind;
    public final Object target, data;
    public AppClickListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Kind 0 expects an AppViewHolder and a RedirectLink.
                MoreAppsAdapter.AppViewHolder holder = (MoreAppsAdapter.AppViewHolder) target;
                RedirectLink app = (RedirectLink) data;
                Context context = holder.itemView.getContext();
                AppHelper.openStoreLink(1, context, app.packageName);
                break;
            default:
                // Other kinds expect the promo dialog fragment and a DialogInfo.
                Fragment fragment = (Fragment) target;
                DialogInfo dialogInfo = (DialogInfo) data;
                // The value of getActivity() must be a MainActivity or null. When it is null, the click does
                // nothing.
                MainActivity main = (MainActivity) fragment.getActivity();
                if (main != null) {
                    main.openMarketApp(dialogInfo);
                }
                break;
        }
    }
}
