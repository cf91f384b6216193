/*
 * Routes several unrelated callbacks through one object by casting the stored target to the type
 * each method needs. onActivityResult handles a permission result for a recorder fragment,
 * handleProducts forwards a product list to a QueryProductsListener, and onSwitched passes a
 * labeled switch's state to handleOverlayToggle for a VoiceMessageFragment. Each method works only
 * when target has the type it casts to; any other target fails with ClassCastException. Turning
 * the switch on starts the floating window service or asks for overlay permission, and turning it
 * off posts a stop event.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatTextView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;
import com.talviria.musicrecorder.voicechanger.screen.voice_message.VoiceMessengerFloatWindowService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.billing.QueryProductsListener;
import events.ServiceStopEvent;
import app.playback.ConfirmDialogFragment;
import app.playback.VoiceMessageFragment;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentManager;
import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.widget.LabeledSwitch;

/**
 * Adapter đa năng để xử lý các callback/lambda
 * Phiên bản này sử dụng Object và xử lý runtime type casting
 */
public final class CallbackAdapter implements 
        ActivityResultCallback,
        OnToggledListener {

    /**
     * Shared by every method, so one instance serves only the callback whose cast matches this
     * object's runtime type.
     */
    public final Object target;
    
    public CallbackAdapter(Object target) {
        this.target = target;
    }
    
    @Override
    public void onActivityResult(Object obj) {
        // obj is the boxed grant result; the if below unboxes it, so a null result would throw
        // NullPointerException.
        RecorderFragment fragment = (RecorderFragment) target;
        Boolean isGranted = (Boolean) obj;
        String fileName = RecorderFragment.fileName;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        
        // false shows NotifyPermissionDialog through the manager from getChildFragmentManager(), tagged with its class
        // name, instead of recording.
        if (isGranted) {
            fragment.startRecording();
        } else {
            NotifyPermissionDialog d = new NotifyPermissionDialog();
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            d.show(childFragmentManager, NotifyPermissionDialog.class.getName());
        }
    }
    
    /**
     * The product list is passed on unchanged, and the billing result is only checked for null;
     * its response code is not inspected.
     */
    public void handleProducts(com.android.billingclient.api.BillingResult result, ArrayList products) {
        QueryProductsListener callback = (QueryProductsListener) target;
        Intrinsics.checkNotNullParameter(callback, "$queryProductsListener");
        Intrinsics.checkNotNullParameter(result, "<anonymous parameter 0>");
        callback.onProductsLoaded(products);
    }
    
    public void handleOverlayToggle(boolean isChecked) {
        VoiceMessageFragment fragment = (VoiceMessageFragment) target;
        int STATE_HIDDEN = VoiceMessageFragment.STATE_HIDDEN;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        
        // Switching on shows the On label before any permission check, so the labels read On even
        // when the dialog below is shown instead of starting the service.
        if (isChecked) {
            ((AppCompatTextView) fragment.findCachedView(R.id.tvOn)).setVisibility(View.VISIBLE);
            ((AppCompatTextView) fragment.findCachedView(R.id.tvOff)).setVisibility(View.INVISIBLE);
            
            MainActivity activity = fragment.getMainActivity();
            // With no MainActivity, only the labels change and neither the service nor the dialog
            // is started.
            if (activity != null) {
                // Below API 23 the overlay check is skipped and treated as granted; from 23 on,
                // Settings.canDrawOverlays decides.
                boolean canDrawOverlaysResult = Build.VERSION.SDK_INT < 23 ? true : Settings.canDrawOverlays(activity);
                if (canDrawOverlaysResult) {
                    Context context = fragment.requireContext();
                    int serviceState = VoiceMessengerFloatWindowService.DEFAULT_STATE;
                    context.startService(new Intent(fragment.requireContext(), VoiceMessengerFloatWindowService.class));
                    // Returning here keeps the permission dialog below from also being shown once
                    // the service has started.
                    return;
                }
                
                // Without overlay permission, ConfirmDialogFragment is shown under the tag
                // "DesOverWindowDialog" and no service is started.
                ConfirmDialogFragment dialog = new ConfirmDialogFragment();
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                dialog.show(childFragmentManager, "DesOverWindowDialog");
            }
        } else {
            // floatingEnabled is cleared before the labels flip and the stop event is posted.
            fragment.floatingEnabled = false;
            ((AppCompatTextView) fragment.findCachedView(R.id.tvOn)).setVisibility(View.INVISIBLE);
            ((AppCompatTextView) fragment.findCachedView(R.id.tvOff)).setVisibility(View.VISIBLE);
            
            // Turning off posts ServiceStopEvent; the running service stops itself on it.
            EventBus.getDefault().post(new ServiceStopEvent());
        }
    }

    @Override
    public void onSwitched(LabeledSwitch labeledSwitch, boolean isOn) {
        // The switch instance is ignored; only its new state is used.
        handleOverlayToggle(isOn);
    }
}
