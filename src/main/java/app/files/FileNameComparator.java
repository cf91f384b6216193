/*
 * Orders File objects by name with String.compareTo, case-sensitive and ignoring paths; non-File
 * arguments throw ClassCastException.
 */
package app.files;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        File lhsFile = (File)lhs;

        File rhsFile = (File)rhs;
        return lhsFile.getName()
                .compareTo(rhsFile.getName());
    }
}
