/*
 * Opens the store details destination when a row's status button is tapped. It packs the store
 * item under "LocationItem" and today's hours text under "STORE_HOURS_TODAY" into one Bundle, then
 * navigates with that bundle using the nav controller found from the row's parent group.
 */
package storelocation;


import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.navigation.Navigation;

import com.telvobex.R;
import com.telvobex.model.StoreLocation;
import com.telvobex.ui.storelocation.StoreLocationDetailsFragment;

public final class StoreDetailsClickListener implements View.OnClickListener {
    public StoreDetailsClickListener(StoreLocation item, String storeHoursToday, StoreViewHolder viewHolder) {
        this.item = item;
        this.storeHoursToday = storeHoursToday;
        this.viewHolder = viewHolder;
    }
    @Override
    public final void onClick(View view) {
        StoreLocation item = this.item;
        String storeHoursToday = this.storeHoursToday;
        StoreViewHolder viewHolder = this.viewHolder;
        Fragment fragment = new StoreLocationDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("LocationItem", item);
        // storeHoursToday is null when the hours lookup failed, and the null is stored under the
        // key as is.
        bundle.putString("STORE_HOURS_TODAY", storeHoursToday);
        fragment.setArguments(bundle);
        // findNavController searches from the parent group up through its ancestors and throws if
        // none of them has a NavController.
        Navigation.findNavController(viewHolder.parentGroup).navigate(R.id.navigation_store_details, bundle, null);
    }
    public final StoreLocation item;
    public final String storeHoursToday;
    public final StoreViewHolder viewHolder;
}
