package duia.duiaapp.core.model;

/**
 * Server time answer: timestamp in milliseconds since the epoch.
 */
public class TimestampEntity {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "TimestampEntity{timestamp=" + timestamp + "}";
    }
}
