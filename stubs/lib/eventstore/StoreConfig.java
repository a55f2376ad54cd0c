// Stand-in for datatransport-runtime's EventStoreConfig (package-private): the maximum storage size in bytes.
package eventstore;

public final class StoreConfig {
    public final long maxBytes;

    public StoreConfig(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
