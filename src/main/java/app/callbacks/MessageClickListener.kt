/*
 * Click handler for a message row that starts marking the message read and opens its details
 * screen in the same tap.
 */
package app.callbacks

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import app.messages.async.MessageStatusUpdate
import app.messages.async.MessagesViewHolder
import com.telvobex.R
import com.telvobex.model.FoodlandMessage
import com.telvobex.ui.homecomponents.messages.MessagesDetailsFragment
import kotlinx.coroutines.launch

/**
 * A message row's click (kind 1): marks the message read and opens it.
 */
class MessageClickListener(
    private val message: FoodlandMessage,
    private val holder: MessagesViewHolder,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = holder.viewModel
        // Launched in the view model's scope and not awaited. Navigation below therefore goes
        // ahead before the update finishes, and the update is not tied to the view.
        viewModel.viewModelScope.launch {
            MessageStatusUpdate(message, viewModel).invokeSuspend()
        }
        val bundle = Bundle()
        bundle.putParcelable(MessagesDetailsFragment.MESSAGE_KEY, message)
        holder.container.findNavController().navigate(R.id.navigation_message_details, bundle)
    }
}
