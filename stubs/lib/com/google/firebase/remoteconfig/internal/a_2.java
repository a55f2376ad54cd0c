// Stand-in for Remote Config's ConfigFetchHandler (firebase-config is not served): its backoff table, metadata client and fetch response.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class a_2 {
    /** Backoff minutes after consecutive throttled fetches. */
    public static final int[] j = {2, 4, 8, 16, 32, 64, 128, 256};

    /** The fetch metadata client. */
    public final Metadata g;

    public a_2(SharedPreferences preferences) {
        this.g = new Metadata(preferences);
    }

    /** ConfigMetadataClient: the preferences (a) and the lock its writes hold (b). */
    public static final class Metadata {
        public final SharedPreferences a;
        public final Object b = new Object();

        public Metadata(SharedPreferences a) {
            this.a = a;
        }
    }

    /** FetchResponse. */
    public static final class a_3 {
    }
}
