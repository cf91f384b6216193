/*
 * Wraps one delegate and serves two interfaces with it. zza treats the delegate as a c7.c_2 and
 * builds a "BANNER" request from its s field. c treats it as a p_2 parcelable and sends it to a
 * remote binder service obtained from the client, then completes the given source.
 */
package app.registry;

import android.os.Parcel;
import android.os.Parcelable;

import i8.h_2;

import java.util.ArrayList;

import m7.j_2;

import n7.p_2;
import n7.q_2;

import v7.tv1;
import v7.zu1;

public final class ParcelTransactor implements zu1, j_2 {
    public final Object delegate;

    public ParcelTransactor(Object capabilities) {
        this.delegate = capabilities;
    }

    public ParcelTransactor() {
        this.delegate = new ArrayList();
    }

    @Override
    public final tv1 zza() {
        c7.c_2 source = (c7.c_2) this.delegate;
        return source.p4(source.s, null, "BANNER", null, null).b();
    }

    @Override
    public final void c(com.google.android.gms.common.api.a_2.e_2 client, h_2 completionSource) {
        try {
            Parcelable data = (p_2) this.delegate;
            n7.b_2 baseClient = (p7.d_2) client;
            com.google.android.gms.common.api.a_2<q_2> api = p7.c_2.i;
            y7.a_2 service = (p7.a_2) baseClient.v();
            // The interface token goes first so the receiving side can check which interface the
            // call is for, and the optional payload follows.
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(service.s);
            int marker = y7.c_2.a;
            // Presence flag followed by the parcelable payload
            if (data == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                data.writeToParcel(parcel, 0);
            }
            try {
                // Transaction code 1 with flag 1, IBinder.FLAG_ONEWAY, is sent without waiting for
                // a reply, hence the null reply parcel. The finally block recycles the parcel even
                // if transact throws.
                service.r.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            // The completion source gets null only after the transaction was sent. Any throwable
            // from the steps above is rethrown unchecked instead.
            completionSource.a(null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
