// Stand-in for play-services-base's sign-in result listener (internal zacs).
package u3;

import com.google.android.gms.common.ConnectionResult;

public interface i0_2 {
    void b(ConnectionResult result);
}
