/*
 * Handles a tap on a store row's unselected home-store marker. It saves the row's store as the
 * home store through the view model, then shows an alert naming that store in the row's parent
 * group, and finally invalidates the row's binding. The view model, context and parent group all
 * come from the view holder given at construction.
 */
package storelocation;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telvobex.model.StoreLocation;

public final class StoreActionClickListener implements View.OnClickListener {
    public StoreActionClickListener(StoreViewHolder viewHolder, Integer storeId, StoreLocation item) {
        this.viewHolder = viewHolder;
        this.storeId = storeId;
        this.item = item;
    }
    @Override
    public final void onClick(View view) {
        StoreViewHolder viewHolder = this.viewHolder;
        Integer storeId = this.storeId;
        StoreLocation item = this.item;
        StoreLocationViewModel viewModel = viewHolder.viewModel;
        Context context = viewHolder.context;
        // A null store id, which comes from a store with no store number, throws here before
        // anything is saved.
        Intrinsics.checkNotNull(storeId);
        viewModel.saveHomeStore(context, storeId);
        StoreLocationViewModel viewModel2 = viewHolder.viewModel;
        Context context2 = viewHolder.context;
        ViewGroup parentGroup = viewHolder.parentGroup;
        String storeName = item.getStoreName();
        // A null store name throws here, after the store has already been saved.
        Intrinsics.checkNotNull(storeName);
        viewModel2.showHomeStoreSavedAlert(context2, parentGroup, storeName);
        viewHolder.binding.invalidateAll();
    }
    public final Integer storeId;
    public final StoreLocation item;
    public final StoreViewHolder viewHolder;
}
