// Stand-in for play-services-base's sign-in result listener (internal zacs).
package signin;

import com.google.android.gms.common.ConnectionResult;

public interface SignInResultListener {
    void onSignInFailed(ConnectionResult result);
}
