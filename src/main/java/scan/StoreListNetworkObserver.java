/*
 * Holds the fragment as an Object, along with the monitor, a RecyclerView and a kind. The switch
 * has only a default branch, so for every kind the fragment is cast to StoreLocationFragment.
 */
package scan;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.networking.NetworkMonitor;

import com.telvobex.ui.storelocation.StoreLocationFragment;

/**
 * Network observer of a list screen; kind 2 is the store list, which copies whether the network is
 * reachable into the fragment's flag on every change.
 */
public final class StoreListNetworkObserver implements Observer<Boolean> {
    public final Object fragment;
    public final NetworkMonitor networkMonitor;
    public final RecyclerView recyclerView;
    public final int kind;

    public StoreListNetworkObserver(Object fragment, NetworkMonitor networkMonitor, RecyclerView recyclerView, int kind) {
        this.fragment = fragment;
        this.networkMonitor = networkMonitor;
        this.recyclerView = recyclerView;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Boolean available) {
        switch (this.kind) {
            default: {
                StoreLocationFragment storeLocationFragment = (StoreLocationFragment) this.fragment;
                // The emitted value is ignored. The monitor is queried afresh, so the flag follows
                // the monitor's state at this moment.
                storeLocationFragment.setNetworkAvailable(this.networkMonitor.isNetworkAvailable());
                return;
            }
        }
    }
}
