/*
 * Handles a click by casting target to the screen chosen by kind, then starting the privacy policy
 * page from it.
 */
package app.click;

import android.content.Intent;
import android.view.View;

import com.talviria.musicrecorder.voicechanger.screen.policyandterm.PolicyFirstOpenActivity;
import com.talviria.musicrecorder.voicechanger.screen.privacy.PrivacyPolicyActivity;

/** Click listener whose kind picks the screen that target is. */
public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PrivacyPolicyClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 2 has a branch; every other kind leaves the click with no effect, and target
        // is never cast.
        switch (kind) {
            case 2:
                // the first-open screen's policy button opens the privacy page
                PolicyFirstOpenActivity activity = (PolicyFirstOpenActivity) target;
                // The intent names PrivacyPolicyActivity explicitly and is started from the
                // first-open activity's own context.
                activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                break;
        }
    }
}
