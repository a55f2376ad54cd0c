/*
 * Shared base for three list screens, each with its own constructor chosen by parameter types:
 * rewards (two texts, a list, a refresh layout), store locations (a text, a list, a refresh
 * layout) and settings (a list only). Every constructor forwards only the root and field count to
 * ViewDataBinding and keeps no view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RecyclerFragmentBindingBase extends ViewDataBinding {
  public RecyclerFragmentBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, TextView currentPointsBalanceDisplay, RecyclerView myrewardsRecyclerView,
      TextView redeemMessage, SwipeRefreshLayout swipeRefreshLayoutRewards) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public RecyclerFragmentBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, TextView noData, RecyclerView storeLocationsRecyclerView,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public RecyclerFragmentBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView settingsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
