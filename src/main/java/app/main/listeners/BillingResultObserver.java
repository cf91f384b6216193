package app.main.listeners;

import androidx.lifecycle.Observer;

import app.billing.BillingCallback;

import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class BillingResultObserver implements Observer, AcknowledgePurchaseResponseListener {
    public final Object target;

    public /* synthetic */ BillingResultObserver(Object target) {
        this.target = target;
    }

    /**
     * Here target is cast to BillingCallback, while onChanged casts the same field to Function1. Each
     * path needs a target of its own type, or the cast throws.
     */
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        BillingCallback billingCallback = (BillingCallback) this.target;
        if (billingCallback != null) {
            int responseCode = billingResult.getResponseCode();
            billingCallback.onResult();
        }
    }

    @Override
    public final /* synthetic */ void onChanged(Object obj) {
        Function1 listener = (Function1) this.target;
        int i = MainActivity.DEFAULT_INDEX;
        listener.invoke(obj);
    }

}
