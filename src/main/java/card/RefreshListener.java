/*
 * Holds the fragment as an Object plus a kind and switches on the kind when the user swipes. The
 * switch has only a default branch, so every kind is handled as the store list. The fragment must
 * therefore be a StoreLocationFragment, or the cast throws ClassCastException.
 */
package card;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvobex.R;
import com.telvobex.ui.storelocation.StoreLocationFragment;

/**
 * Swipe-to-refresh of a list screen; kind 3 is the store list: online it reloads the stores, offline it
 * says so. Either way the spinner is stopped.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Object fragment;
    public final int kind;

    public RefreshListener(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onRefresh() {
        switch (this.kind) {
            default: {
                StoreLocationFragment storeLocationFragment = (StoreLocationFragment) this.fragment;
                if (storeLocationFragment.getNetworkAvailable()) {
                    storeLocationFragment.getViewModel().refreshStoreLocations();
                } else {
                    Toast.makeText(storeLocationFragment.requireContext(), R.string.alert_no_internet, Toast.LENGTH_SHORT).show();
                }
                // The spinner is cleared as soon as refreshStoreLocations returns, in the same
                // handler call.
                storeLocationFragment.swipeRefreshLayout.setRefreshing(false);
                return;
            }
        }
    }
}
