package app.files;

public final class FileNameUtils {
    /** name without the characters a file name may not hold. */
    public static String sanitize(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|`\\n\\r\\t\\f\\u0000]", "");
    }
}
