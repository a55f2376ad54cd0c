// Stand-in for datatransport-runtime's GlobalMetrics (firebase.transport; its constructor is package-private): holds the storage metrics.
package metrics;

public final class GlobalMetrics {
    public final StorageMetrics storageMetrics;

    public GlobalMetrics(StorageMetrics storageMetrics) {
        this.storageMetrics = storageMetrics;
    }
}
