package app.files;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;

public final class FileNameUtils {
    /** name without the characters a file name may not hold. */
    public static String sanitize(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|`\\n\\r\\t\\f\\u0000]", "");
    }

    /** The MediaStore display name of the file at path, or its file name when MediaStore has none. */
    public static String getDisplayName(Context context, String path) {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DISPLAY_NAME}, MediaStore.Audio.Media.DATA + " = ?",
                new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        }
        return new File(path).getName();
    }
}
