/*
 * Redraws the store list on each emission by replacing the adapter wholesale rather than updating
 * the old one. The fragment passes in every view and value when it subscribes. On each emission
 * the fragment's current view model is handed to the new adapter.
 */
package storelocation;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.model.User;

import com.telvobex.model.StoreLocation;
import com.telvobex.ui.storelocation.StoreLocationFragment;

import java.util.List;

/**
 * Shows a store list: the no-data text when it is empty, else a new adapter marking the home store. The
 * home store is the user's; without one, the id the screen was opened with (from settings). The swipe
 * spinner stops once a list arrives.
 */
public final class StoreLocationObserver implements Observer<List<StoreLocation>> {
    public final TextView noData;
    public final String homeStoreId;
    public final StoreLocationFragment fragment;
    public final RecyclerView recyclerView;
    public final Context context;
    public final User user;

    public StoreLocationObserver(TextView noData, String homeStoreId, StoreLocationFragment fragment, RecyclerView recyclerView, Context context, User user) {
        this.noData = noData;
        this.homeStoreId = homeStoreId;
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.context = context;
        this.user = user;
    }

    @Override
    public final void onChanged(List<StoreLocation> storeLocations) {
        // Null and empty lists both show the no-data text. A null list leaves the old adapter in
        // place, while an empty list still gets a new, empty adapter.
        this.noData.setVisibility(storeLocations == null || storeLocations.isEmpty() ? View.VISIBLE : View.GONE);
        if (storeLocations != null) {
            // The user's saved home store takes precedence; the screen's string id is parsed only
            // when the user has none.
            Integer selectedStoreId = this.user != null && this.user.userSettings != null ? this.user.userSettings.homeStoreId : null;
            if (selectedStoreId == null && this.homeStoreId != null) {
                // Integer.valueOf throws NumberFormatException if the string is not a decimal
                // integer.
                selectedStoreId = Integer.valueOf(this.homeStoreId);
            }
            this.recyclerView.setAdapter(new StoreLocationAdapter(this.context, storeLocations,
                    this.user != null ? this.user.currLatLng : null, selectedStoreId, this.fragment.getViewModel()));
        }
        // This runs for null lists too, so the refresh spinner stops after every emission.
        this.fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
