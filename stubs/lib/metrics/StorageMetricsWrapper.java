// Stand-in for datatransport-runtime's GlobalMetrics (firebase.transport; its constructor is package-private): holds the storage metrics.
package metrics;

public final class StorageMetricsWrapper {
    public final StorageMetrics storageMetrics;

    public StorageMetricsWrapper(StorageMetrics storageMetrics) {
        this.storageMetrics = storageMetrics;
    }
}
