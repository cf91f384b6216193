package app.editor;

import android.content.ContentResolver;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Callers must check that the API level is 30 or higher before calling this.
 */
public final class MediaDeleteRequester {
    // MediaStore.createDeleteRequest needs API 30; the returned request is not used here
    public static void requestDelete(ContentResolver resolver, ArrayList uris) {
        MediaStore.createDeleteRequest(resolver, uris);
    }
}
