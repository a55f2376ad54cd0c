/*
 * Holds the four views of a message row as public final fields, set once in the constructor, so
 * code holding the binding can reach them without lookups.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MessageItemBindingBase extends ViewDataBinding {
  public final TextView contentText;

  public final TextView dateText;

  public final ImageView dotStatus;

  public final TextView titleText;

  /**
   * Parameter order is content, date, dot, title, and callers must pass the views in that order.
   */
  public MessageItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageContent, TextView messageDate, ImageView messageDotStatus,
      TextView messageTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = messageContent;
    this.dateText = messageDate;
    this.dotStatus = messageDotStatus;
    this.titleText = messageTitle;
  }
}
