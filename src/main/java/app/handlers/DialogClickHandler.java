/*
 * Click handler that casts its target to a DialogFragment and opens the system page for this app's
 * notification settings, or the app details page below API 26. It then dismisses the dialog.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Kind 4 is the notify-permission dialog's Allow button: it opens this app's notification settings
 * (the app details page before API 26) and dismisses the dialog.
 */
public final class DialogClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // target must be a DialogFragment, or this cast throws.
        DialogFragment dialog = (DialogFragment) target;
        String packageName = dialog.requireContext().getPackageName();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        }
        // Started before dismiss, while the fragment still has a host, since
        // Fragment.startActivity throws once it has none.
        dialog.startActivity(intent);
        dialog.dismiss();
    }
}
