// Stand-in for datatransport-cct's CctTransportBackend (package-private): its encoder, read timeout, HttpRequest and HttpResponse.
package cct;

import com.google.firebase.encoders.DataEncoder;

import java.net.URL;

public final class CctTransportBackend {
    /** Writes a request body as JSON. */
    public final DataEncoder dataEncoder;
    /** In milliseconds. */
    public final int readTimeout;

    public CctTransportBackend(DataEncoder dataEncoder, int readTimeout) {
        this.dataEncoder = dataEncoder;
        this.readTimeout = readTimeout;
    }

    /** The url, the request body and the API key or null. */
    public static final class HttpRequest {
        public final URL url;
        public final Object requestBody;
        public final String apiKey;

        public HttpRequest(URL url, Object requestBody, String apiKey) {
            this.url = url;
            this.requestBody = requestBody;
            this.apiKey = apiKey;
        }
    }

    /** The status, the redirect URL or null, and the next request wait in milliseconds. */
    public static final class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
