// Stand-in for play-services-base's sign-in result listener implementation (internal zacs, b = zae): keeps the failed connection result.
package u3;

import com.google.android.gms.common.ConnectionResult;

public class z_2 implements i0_2 {
    public ConnectionResult failure;

    @Override
    public void b(ConnectionResult result) {
        failure = result;
    }
}
