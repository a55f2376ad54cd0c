/*
 * Turns a layout resource id plus an inflated view into the generated binding object for that
 * layout, and turns a "layout/<name>_0" tag back into its layout id. getDataBinder looks the id up
 * in layoutIds to get a case number, then requires the view's tag to match that layout's exact tag
 * string before it builds the binding. getLayoutId walks the keys of layoutIds and compares each
 * key's name in LAYOUT_NAMES against the name cut from the tag. Both static tables are filled when
 * the class initializes, before any method can run. Adding a layout means adding an entry to both
 * tables and a matching switch case.
 */
package com.telvobex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import app.binding.BarcodeCardBinding;
import app.binding.HomeFragmentBinding;
import app.binding.RewardsFragmentBinding;
import app.binding.RewardsContentBinding;
import app.binding.MessagesFragmentBinding;
import app.binding.RewardsRedemptionBinding;
import app.binding.SettingsFragmentBinding;
import app.binding.StoreLocationsBinding;
import app.binding.RewardItemBinding;
import app.binding.MessageItemBinding;
import app.binding.RewardButtonBinding;
import app.binding.RecipeRowBinding;
import app.binding.SettingsRowBinding;
import app.binding.StoreLocationRowBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps each layout resource to its case number in getDataBinder.
  public static final SparseIntArray layoutIds = new SparseIntArray(14);

  static {
    layoutIds.put(com.telvobex.R.layout.fragment_digital_card, 1);
    layoutIds.put(com.telvobex.R.layout.fragment_home, 2);
    layoutIds.put(com.telvobex.R.layout.fragment_vallerix_new, 3);
    layoutIds.put(com.telvobex.R.layout.fragment_vallerix_redemption, 4);
    layoutIds.put(com.telvobex.R.layout.fragment_messages, 5);
    layoutIds.put(com.telvobex.R.layout.fragment_myrewards_redemption, 6);
    layoutIds.put(com.telvobex.R.layout.fragment_settings, 7);
    layoutIds.put(com.telvobex.R.layout.fragment_store_location, 8);
    layoutIds.put(com.telvobex.R.layout.vallerix_row, 9);
    layoutIds.put(com.telvobex.R.layout.message_row, 10);
    layoutIds.put(com.telvobex.R.layout.myrewards_row, 11);
    layoutIds.put(com.telvobex.R.layout.recipe_row, 12);
    layoutIds.put(com.telvobex.R.layout.settings_row, 13);
    layoutIds.put(com.telvobex.R.layout.storelocation_row, 14);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The single dependency is the binding library's base adapters mapper, so the binding
    // framework can consult it alongside this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                        int layoutId) {
    // An unmapped layout id yields 0 here, which skips the switch and falls through to return null
    // instead of throwing.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every mapped layout must carry a tag on its root view, so a missing tag is an error, not
      // an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string; for example, case 10 builds a MessageItemBinding
      // only when the tag equals "layout/message_row_0", and any other tag, such as
      // "layout/message_row_1", throws with the received tag in the message.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/fragment_digital_card_0".equals(tag)) {
            return new BarcodeCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_digital_card is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/fragment_home_0".equals(tag)) {
            return new HomeFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/fragment_vallerix_new_0".equals(tag)) {
            return new RewardsFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vallerix_new is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_vallerix_redemption_0".equals(tag)) {
            return new RewardsContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vallerix_redemption is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/fragment_messages_0".equals(tag)) {
            return new MessagesFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_messages is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/fragment_myrewards_redemption_0".equals(tag)) {
            return new RewardsRedemptionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_myrewards_redemption is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/fragment_settings_0".equals(tag)) {
            return new SettingsFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/fragment_store_location_0".equals(tag)) {
            return new StoreLocationsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_store_location is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/vallerix_row_0".equals(tag)) {
            return new RewardItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vallerix_row is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/message_row_0".equals(tag)) {
            return new MessageItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for message_row is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/myrewards_row_0".equals(tag)) {
            return new RewardButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for myrewards_row is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/recipe_row_0".equals(tag)) {
            return new RecipeRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recipe_row is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/settings_row_0".equals(tag)) {
            return new SettingsRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_row is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/storelocation_row_0".equals(tag)) {
            return new StoreLocationRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for storelocation_row is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from layoutIds, since every case either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read here, and only to require that it is present.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A tag is "layout/<name>_0"; the layout's id is looked up among the mapped ones by its name.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    // Strips the seven-character prefix and the two-character suffix; for "layout/message_row_0"
    // this leaves "message_row".
    String name = tag.substring("layout/".length(), tag.length() - 2);
    // A linear scan over the 14 mapped ids, so a name is found only if its id is a key in
    // layoutIds and LAYOUT_NAMES holds that same id under that exact name.
    for (int index = 0; index < layoutIds.size(); index++) {
      int layoutId = layoutIds.keyAt(index);
      if (name.equals(LAYOUT_NAMES.get(layoutId))) {
        return layoutId;
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only binding id 3 has a name here; any other id maps to null.
    return localId == 3 ? "viewModel" : null;
  }

  /**
   * Keyed by the same layout ids as layoutIds; an id present in layoutIds but absent here can
   * never be returned by getLayoutId. It is declared after the methods, but static initializers
   * run in textual order during class initialization, so it is filled before any method can run.
   */
  private static final SparseArray<String> LAYOUT_NAMES = new SparseArray<String>();

  static {
    LAYOUT_NAMES.put(com.telvobex.R.layout.fragment_digital_card, "fragment_digital_card");
    LAYOUT_NAMES.put(com.telvobex.R.layout.fragment_home, "fragment_home");
    LAYOUT_NAMES.put(com.telvobex.R.layout.fragment_vallerix_new, "fragment_vallerix_new");
    LAYOUT_NAMES.put(com.telvobex.R.layout.fragment_vallerix_redemption, "fragment_vallerix_redemption");
    LAYOUT_NAMES.put(com.telvobex.R.layout.fragment_messages, "fragment_messages");
    LAYOUT_NAMES.put(com.telvobex.R.layout.fragment_myrewards_redemption, "fragment_myrewards_redemption");
    LAYOUT_NAMES.put(com.telvobex.R.layout.fragment_settings, "fragment_settings");
    LAYOUT_NAMES.put(com.telvobex.R.layout.fragment_store_location, "fragment_store_location");
    LAYOUT_NAMES.put(com.telvobex.R.layout.vallerix_row, "vallerix_row");
    LAYOUT_NAMES.put(com.telvobex.R.layout.message_row, "message_row");
    LAYOUT_NAMES.put(com.telvobex.R.layout.myrewards_row, "myrewards_row");
    LAYOUT_NAMES.put(com.telvobex.R.layout.recipe_row, "recipe_row");
    LAYOUT_NAMES.put(com.telvobex.R.layout.settings_row, "settings_row");
    LAYOUT_NAMES.put(com.telvobex.R.layout.storelocation_row, "storelocation_row");
  }
}
