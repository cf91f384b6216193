/*
 * Rebuilds a Status from a SafeParcel-encoded parcel. It reads field headers up to the end offset
 * and fills locals by field id. It then builds the Status in one step, so absent fields keep their
 * defaults of zero or null.
 */
package app.status;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int parcelEnd = SafeParcelReader.o(parcel);
        String statusMessage = null;
        PendingIntent pendingIntent = null;
        k7.b_2 connectionResult = null;
        int version = 0;
        int statusCode = 0;
        while (parcel.dataPosition() < parcelEnd) {
            int header = parcel.readInt();
            // Field ids come from the header's low 16 bits. Ids 1 to 4 carry the code, message,
            // pending intent and connection result, and 1000 carries the version. Unknown ids are
            // skipped, so extra fields from a writer don't break the read.
            switch ((char) header) {
                case 1:
                    statusCode = SafeParcelReader.k(parcel, header);
                    break;
                case 2:
                    statusMessage = SafeParcelReader.d(parcel, header);
                    break;
                case 3:
                    pendingIntent = SafeParcelReader.c(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4:
                    connectionResult = SafeParcelReader.c(parcel, header, k7.b_2.CREATOR);
                    break;
                case 1000:
                    version = SafeParcelReader.k(parcel, header);
                    break;
                default:
                    SafeParcelReader.n(parcel, header);
                    break;
            }
        }
        SafeParcelReader.h(parcel, parcelEnd);
        return new Status(version, statusCode, statusMessage, pendingIntent, connectionResult);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Status[size];
    }
}
