// Stand-in for datatransport-cct's CctTransportBackend (package-private): its encoder (a), read timeout (g), HttpRequest (a_2) and HttpResponse (b_3).
package a3;

import com.google.firebase.encoders.DataEncoder;

import java.net.URL;

public final class b_2 {
    /** dataEncoder: writes a request body as JSON. */
    public final DataEncoder a;
    /** readTimeout in milliseconds. */
    public final int g;

    public b_2(DataEncoder a, int g) {
        this.a = a;
        this.g = g;
    }

    /** HttpRequest: url (a), request body (b), API key or null (c). */
    public static final class a_2 {
        public final URL a;
        public final Object b;
        public final String c;

        public a_2(URL a, Object b, String c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }

    /** HttpResponse: status (a), redirect URL or null (b), next request wait in milliseconds (c). */
    public static final class b_3 {
        public final int a;
        public final URL b;
        public final long c;

        public b_3(int a, URL b, long c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }
}
