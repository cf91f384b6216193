/*
 * Rebuilds a Scope from a SafeParcel-encoded parcel by reading field headers until the object's
 * end offset.
 */
package app.status;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScopeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.o(parcel);
        int code = 0;
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header are the field id. Id 1 is the int code and 2 the
            // string value. Any other id is skipped, so unknown fields don't stop the read.
            switch ((char) header) {
                case 1:
                    code = SafeParcelReader.k(parcel, header);
                    break;
                case 2:
                    value = SafeParcelReader.d(parcel, header);
                    break;
                default:
                    SafeParcelReader.n(parcel, header);
                    break;
            }
        }
        SafeParcelReader.h(parcel, end);
        return new Scope(value, code);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Scope[size];
    }
}
