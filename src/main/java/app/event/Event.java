/*
 * Immutable event holding a required payload and a priority, with code always null. Equals and
 * hashCode combine code, payload and priority, and equals accepts any BaseEvent whose getters
 * match.
 */
package app.event;

public final class Event<T> extends BaseEvent<T> {
    public final Integer code = null;
    public final T payload;
    public final Priority priority;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Event{code=");
        sb.append(this.code);
        sb.append(", payload=");
        sb.append(this.payload);
        sb.append(", priority=");
        sb.append(this.priority);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Only the payload is checked; a null priority is stored and later makes equals and hashCode
     * throw NullPointerException.
     */
    public Event(Object payload, Priority priority) {
        if (payload != null) {
            this.payload = (T) payload;
            this.priority = priority;
            return;
        }
        throw new NullPointerException("Null payload");
    }

    @Override
    public final Integer getCode() {
        return this.code;
    }

    @Override
    public final T getPayload() {
        return this.payload;
    }

    @Override
    public final Priority getPriority() {
        return this.priority;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BaseEvent) {
            BaseEvent baseEvent = (BaseEvent) obj;
            Integer num = this.code;
            // Codes match when both are null or equal; because this code is always null, only
            // BaseEvents with a null code can compare equal.
            if (num == null ? baseEvent.getCode() == null : num.equals(baseEvent.getCode())) {
                return this.payload.equals(baseEvent.getPayload()) && this.priority.equals(baseEvent.getPriority());
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Integer num = this.code;
        // Starts from the code's hash (0 when null), then folds in the payload and priority hashes
        // by XOR and multiplication by 1000003.
        return ((((num == null ? 0 : num.hashCode()) ^ 1000003) * 1000003) ^ this.payload.hashCode()) * 1000003 ^ this.priority.hashCode();
    }
}
