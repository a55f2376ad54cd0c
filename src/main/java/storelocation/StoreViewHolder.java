/*
 * Holds one store row's binding with the context, parent group, selected store id and view model
 * that the adapter's bind step and the row's click listeners read. It implements StoreUtils so
 * that it can be passed as the StoreUtils argument of those helpers.
 */
package storelocation;


import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.StoreLocationRowBinding;

public final class StoreViewHolder extends RecyclerView.ViewHolder implements StoreUtils {
    public StoreViewHolder(Context context, ViewGroup parentGroup, Integer selectedStoreId, StoreLocationRowBinding binding, StoreLocationViewModel viewModel, StoreLocationAdapter adapter) {
        super(binding.getRoot());
        this.context = context;
        this.parentGroup = parentGroup;
        this.selectedStoreId = selectedStoreId;
        this.binding = binding;
        this.viewModel = viewModel;
    }

    public static final int DEFAULT_VIEW_TYPE = 0;
    public final StoreLocationRowBinding binding;
    public final Context context;
    public final ViewGroup parentGroup;
    /**
     * Fixed when the holder is created; each bind compares the row's store id with it to choose
     * which marker is visible.
     */
    public final Integer selectedStoreId;
    public final StoreLocationViewModel viewModel;
}
