package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for one reward row. It keeps the row's image and offer text as fields.
 */
public abstract class RewardItemBindingBase extends ViewDataBinding {
  public final ImageView rewardImage;

  public final TextView rewardOffer;

  public RewardItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView rewardImage, TextView rewardOffer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rewardImage = rewardImage;
    this.rewardOffer = rewardOffer;
  }
}
