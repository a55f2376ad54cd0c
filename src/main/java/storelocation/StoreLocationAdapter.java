/*
 * Binds a list of store locations into RecyclerView rows. onCreateViewHolder inflates each row
 * through data binding and wraps it in a StoreViewHolder that carries the adapter's context, view
 * model and selected store id. onBindViewHolder fills in the name, two address lines, distance in
 * miles, open or closed status and the visible home-store marker. It then attaches the click
 * listeners, and it gets the status and distance from StoreUtils.Helpers with the holder passed as
 * the StoreUtils argument.
 */
package storelocation;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.account.ui.ActionClickListener;
import app.binding.StoreLocationRowBinding;

import com.telvobex.R;
import com.telvobex.model.LatLng;
import com.telvobex.model.StoreLocation;

import kotlin.text.StringsKt;

import settings.SettingsRowClickListener;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

public final class StoreLocationAdapter extends RecyclerView.Adapter {
    public StoreLocationAdapter(Context context, List<StoreLocation> items, LatLng userLocation, Integer selectedStoreId, StoreLocationViewModel viewModel) {
        super();
        this.context = context;
        this.items = items;
        this.userLocation = userLocation;
        this.selectedStoreId = selectedStoreId;
        this.viewModel = viewModel;
    }
    @Override
    public int getItemCount() {
        // The result is simply the list size, since the empty branch also gives 0.
        return this.items.isEmpty() ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StoreViewHolder holder = (StoreViewHolder) viewHolder;
        StoreLocation item = this.items.get(position);
        LatLng userLocation = this.userLocation;
        String address = item.getAddress();
        List addressLines = null;
        // Kotlin's split matches delimiters as plain text, so the delimiter below is the two
        // characters backslash and n rather than a newline; an address without them yields a
        // single line.
        if (address != null) {
            // addressLines.get(0) and get(1) are read below; an address of one line has no
            // second line.
            addressLines = StringsKt.split(address, new String[]{"\\n"}, false, 0);
        }

        // isStoreOpenNow returns null when reading the hours fails, which makes both
        // storeHoursToday and isOpen null below.
        Pair<String, Boolean> todayHours = StoreUtils.Helpers.isStoreOpenNow(holder, item.getStoreHours());
        String storeHoursToday;
        if (todayHours == null) {
            storeHoursToday = null;
        } else {
            storeHoursToday = (String) todayHours.getFirst();
        }

        Boolean isOpen;
        if (todayHours == null) {
            isOpen = null;
        } else {
            isOpen = (Boolean) todayHours.getSecond();
        }

        String storeNum = item.getStoreNum();
        Integer storeId;
        if (storeNum == null) {
            storeId = null;
        } else {
            // A store number that is not an integer makes parseInt throw, and nothing here catches
            // it.
            storeId = Integer.parseInt(storeNum);
        }

        // Use the stored distance when present, otherwise compute it from the user's location.
        String distance = item.getDistance();
        double distanceMiles;
        if (distance != null && distance.length() != 0) {
            String storedDistance = item.getDistance();
            Intrinsics.checkNotNull(storedDistance);
            distanceMiles = Double.parseDouble(storedDistance);
        } else {
            // distanceMiles returns 0.0 when the user's location is null, so such a row reads
            // "0.00 mi".
            distanceMiles = StoreUtils.Helpers.distanceMiles(holder, userLocation, item.getLatitude(), item.getLongitude());
        }

        Object[] formatArgs = new Object[]{distanceMiles};
        // Rounds to two decimals in the default locale, so 3.14159 becomes "3.14" and the row
        // reads "3.14 mi".
        String formattedDistance = String.format("%.2f", Arrays.copyOf(formatArgs, 1));
        String distanceText = Intrinsics.stringPlus(formattedDistance, " mi");
        holder.binding.storeName.setText(item.getStoreName());
        String addressLine;
        if (addressLines == null) {
            addressLine = null;
        } else {
            addressLine = (String) addressLines.get(0);
        }

        holder.binding.addressLine1.setText(addressLine);
        if (addressLines == null) {
            addressLine = null;
        } else {
            addressLine = addressLines.size() > 1 ? (String) addressLines.get(1) : null;
        }

        holder.binding.addressLine2.setText(addressLine);
        holder.binding.distance.setText(distanceText);
        // isOpen is null when the hours lookup returned null, and the store then shows as closed.
        if (Boolean.TRUE.equals(isOpen)) {
            holder.binding.statusButton.setText("OPEN");
            holder.binding.statusButton.setBackgroundColor(holder.context.getColor(R.color.flPrimaryGreen));
        } else {
            holder.binding.statusButton.setText("CLOSED");
            holder.binding.statusButton.setBackgroundColor(holder.context.getColor(R.color.compRed));
        }

        // areEqual also matches two nulls, so a store with no number is marked as home when no
        // store is selected either.
        if (Intrinsics.areEqual(storeId, holder.selectedStoreId)) {
            // INVISIBLE keeps the hidden marker's space, so the two markers swap in place.
            holder.binding.homeStoreSelected.setVisibility(View.VISIBLE);
            holder.binding.homeStoreUnselected.setVisibility(View.INVISIBLE);
        } else {
            holder.binding.homeStoreSelected.setVisibility(View.INVISIBLE);
            holder.binding.homeStoreUnselected.setVisibility(View.VISIBLE);
        }

        // The row, the status button and both markers each get their own listener built from the
        // same item, hours text and holder; the unselected marker's listener saves this store as
        // home.
        holder.binding.getRoot().setOnClickListener(new SettingsRowClickListener(item, storeHoursToday, holder, 1));
        holder.binding.statusButton.setOnClickListener(new StoreDetailsClickListener(item, storeHoursToday, holder));
        holder.binding.homeStoreSelected.setOnClickListener(new ActionClickListener(holder, storeId, item, 1));
        holder.binding.homeStoreUnselected.setOnClickListener(new StoreActionClickListener(holder, storeId, item));
        // Applies the binding changes now instead of on the next frame, so a recycled row shows
        // this store's values when it is drawn.
        holder.binding.executePendingBindings();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.storelocation_row, parent, false);
        StoreLocationRowBinding rowBinding = (StoreLocationRowBinding) inflated;
        // Each row is at least a quarter of the list's measured height, so a 1600 px parent gives
        // rows of at least 400 px; an unmeasured parent gives a minimum of 0.
        rowBinding.getRoot().setMinimumHeight(parent.getMeasuredHeight() / 4);
        // The selected store id is copied into each holder when it is created, and the markers in
        // onBindViewHolder are compared against that copy.
        return new StoreViewHolder(this.context, parent, this.selectedStoreId, rowBinding, this.viewModel, this);
    }

    public final Context context;
    public final List<StoreLocation> items;
    public final LatLng userLocation;
    public final Integer selectedStoreId;
    public final StoreLocationViewModel viewModel;
}
