// Stand-in for datatransport-runtime's EventStoreConfig.DEFAULT (package-private): the default store limits.
package eventstore;

public final class ConfigHolder {
    /** 10 MB, as the default config allows. */
    public static final Object config = new StoreConfig(10 * 1024 * 1024);

    private ConfigHolder() {
    }
}
