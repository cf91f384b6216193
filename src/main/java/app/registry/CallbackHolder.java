/*
 * Holds a kind code and two untyped slots, payload and target, and implements three callback
 * interfaces whose methods cast those slots back to the types they need. The constructor used
 * decides what the slots hold. Each callback therefore works only on an instance built with
 * matching slot types: e and f need a qj1 target and an mj1 payload, and p needs an e71 payload
 * and an rp target.
 */
package app.registry;

import java.util.concurrent.atomic.AtomicReference;

import s1.u_2;

import v7.e71;
import v7.em1;
import v7.lj1;
import v7.mj1;
import v7.mv1;
import v7.qj1;
import v7.rp;
import v7.xe2;
import v7.zs0;

public final class CallbackHolder implements lj1, mv1, zs0 {

    public final int kind;
    public final Object payload;
    public final Object target;

    public CallbackHolder(int kind) {
        this.kind = kind;
        // Any kind other than 5 gets a fresh AtomicReference and t.b_2 container. Kind 5 instead
        // shares one em1 between payload and the u_2 built around it.
        if (kind != 5) {
            this.payload = new AtomicReference<>();
            this.target = new t.b_2<>();
            return;
        }
        em1 pending = new em1();
        this.payload = pending;
        this.target = new u_2(6, pending);
    }

    public CallbackHolder(String aauid, String[] scopes) {
        this.kind = 1;
        this.payload = aauid;
        this.target = scopes;
    }

    public CallbackHolder(int kind, Object payload, Object collaborators) {
        this.kind = kind;
        this.payload = payload;
        this.target = collaborators;
    }

    /**
     * Kind 4 pairs an adapter with its request. e hands this request to I0 on the adapter's f.c,
     * and f hands it to K along with the throwable.
     */
    public CallbackHolder(qj1 adapter, mj1 request) {
        this.kind = 4;
        this.target = adapter;
        this.payload = request;
    }

    @Override
    public final void d(Object obj) {
        switch (this.kind) {
            case 6: {
                xe2 result = (xe2) obj;
                return;
            }
            default: {
                xe2 result = (xe2) obj;
                return;
            }
        }
    }

    @Override
    public final void e(Object obj) {
        ((qj1) this.target).f.c.I0((mj1) this.payload);
    }

    @Override
    public final void f(Throwable th) {
        ((qj1) this.target).f.c.K((mj1) this.payload, th);
    }

    @Override
    public final void p() {
        ((e71) this.payload).c.k2((rp) this.target);
    }
}
