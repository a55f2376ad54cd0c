/*
 * Keeps the reward button as a public final field, set once from the constructor, for whoever
 * holds the binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class RewardButtonBindingBase extends ViewDataBinding {
  public final MaterialButton button;

  public RewardButtonBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton rewardBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = rewardBtn;
  }
}
