/*
 * Recycles byte arrays up to a combined 4096 bytes, tracking them in two lists: one sorted by
 * length for best-fit lookup and one in return order for eviction. getBuffer takes the smallest
 * pooled array at least as long as requested, or else allocates a new one. returnBuffer inserts an
 * array and then trims the oldest arrays until the total fits. All three methods synchronize on
 * the pool.
 */
package util.pool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class ByteArrayPool {
    public static final Comparator<byte[]> SIZE_COMPARATOR = new Comparator<byte[]>() {
        @Override
        public final int compare(byte[] first, byte[] second) {
            // Array lengths are non-negative, so this subtraction cannot overflow.
            return first.length - second.length;
        }
    };
    public final ArrayList insertionOrder = new ArrayList();
    public final int sizeLimit;
    public final ArrayList sortedBySize = new ArrayList(64);
    public int currentSize = 0;

    public ByteArrayPool() {
        this.sizeLimit = 4096;
    }

    public final synchronized byte[] getBuffer(int size) {
        for (int index = 0; index < this.sortedBySize.size(); index++) {
            byte[] buffer = (byte[]) this.sortedBySize.get(index);
            // The list is in ascending order, so the first match is the smallest fit. With 100,
            // 512 and 2048 pooled, a request for 300 gets the 512-byte array, which is longer than
            // asked.
            if (buffer.length >= size) {
                this.currentSize -= buffer.length;
                this.sortedBySize.remove(index);
                this.insertionOrder.remove(buffer);
                return buffer;
            }
        }
        return new byte[size];
    }

    public final synchronized void returnBuffer(byte[] buffer) {
        int binarySearch;
        if (buffer != null) {
            if (buffer.length <= this.sizeLimit) {
                this.insertionOrder.add(buffer);
                binarySearch = Collections.binarySearch(this.sortedBySize, buffer, SIZE_COMPARATOR);
                // A negative result is -(insertion point)-1 and is turned back into the insertion
                // point, so -3 becomes 2; equal lengths already give a non-negative index.
                if (binarySearch < 0) {
                    binarySearch = (-binarySearch) - 1;
                }
                this.sortedBySize.add(binarySearch, buffer);
                this.currentSize += buffer.length;
                trimToSize();
            }
        }
    }

    public final synchronized void trimToSize() {
        while (true) {
            int size = this.currentSize;
            if (size <= this.sizeLimit) {
                return;
            }
            // The oldest returned array goes first. It is removed from sortedBySize by reference,
            // since arrays compare by identity.
            byte[] buffer = (byte[]) this.insertionOrder.remove(0);
            this.sortedBySize.remove(buffer);
            this.currentSize -= buffer.length;
        }
    }
}
