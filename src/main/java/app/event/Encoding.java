/*
 * Immutable wrapper around a required non-null name. Equality and hash code depend only on that
 * name, and toString prints it quoted.
 */
package app.event;

public final class Encoding {
    public final String name;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Encoding{name=\"");
        sb.append(this.name);
        sb.append("\"}");
        return sb.toString();
    }

    public Encoding(String str) {
        if (str != null) {
            this.name = str;
            return;
        }
        throw new NullPointerException("name is null");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) obj).name);
    }

    @Override
    public final int hashCode() {
        // XORs the name's hash with 1000003, so equal names always give equal hashes, as equals
        // requires.
        return 1000003 ^ this.name.hashCode();
    }
}
