/*
 * RecyclerView row holder for a message item, built on the binding's root view. It keeps the
 * binding, the parent container and the view model for binding code, and reads the title's colour
 * state once in the constructor.
 */
package app.messages.async;


import android.content.res.ColorStateList;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.MessageItemBindingBase;

public final class MessagesViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final ViewGroup container;
    public final MessageItemBindingBase binding;
    public final MessagesViewModel viewModel;
    // The text colours the row is inflated with, which an unread message shows.
    public final ColorStateList textColors;

    public MessagesViewHolder(ViewGroup container2, MessagesViewModel messagesViewModel, MessageItemBindingBase messageItemPromotionBinding) {
        // The binding's root becomes the holder's itemView, so the binding must already be
        // inflated when the holder is constructed.
        super(messageItemPromotionBinding.getRoot());
        container = container2;
        viewModel = messagesViewModel;
        binding = messageItemPromotionBinding;
        textColors = messageItemPromotionBinding.titleText.getTextColors();
    }
}
