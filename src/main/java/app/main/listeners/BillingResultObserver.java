package app.main.listeners;

import androidx.lifecycle.Observer;

import app.billing.BillingCallback;

import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

public final /* synthetic */ class BillingResultObserver implements Observer {
    public final Object target;

    public /* synthetic */ BillingResultObserver(Object target) {
        this.target = target;
    }

    /**
     * Here target is cast to BillingCallback, while onChanged casts the same field to ec.l_2. Each
     * path needs a target of its own type, or the cast throws.
     */
    public final void handleBillingResult(com.android.billingclient.api.c_2 billingResult) {
        BillingCallback billingCallback = (BillingCallback) this.target;
        if (billingCallback != null) {
            int responseCode = billingResult.a;
            billingCallback.onResult();
        }
    }

    @Override
    public final /* synthetic */ void onChanged(Object obj) {
        ec.l_2 listener = (ec.l_2) this.target;
        int i = MainActivity.DEFAULT_INDEX;
        listener.c(obj);
    }

}
