package app.data.user;

import com.telvobex.model.StoreLocation;

import java.util.List;

/**
 * Store locations: insert replaces any clashing row, update matches rows by storeId, and clear
 * removes all rows.
 */
public interface StoreLocationDao {
    Object insertStoreLocation(StoreLocation storeLocation, ra.d_2<? super na.o_2> continuation);

    Object updateStoreLocation(StoreLocation storeLocation, ra.d_2<? super na.o_2> continuation);

    Object getAllStoreLocations(ra.d_2<? super List<StoreLocation>> continuation);

    Object clearStoreLocations(ra.d_2<? super na.o_2> continuation);
}
