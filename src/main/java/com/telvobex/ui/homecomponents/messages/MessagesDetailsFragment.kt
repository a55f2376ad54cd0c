/*
 * Fills the details layout from the FoodlandMessage in the arguments and wires two ways out. The
 * toolbar's navigation goes through NavigateClickListener. The delete button removes the message
 * through the fragment's MessagesViewModel and then navigates to the messages list. Without a
 * message in the arguments, the layout stays unfilled and has no delete action.
 */
package com.telvobex.ui.homecomponents.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.messages.async.MessagesViewModel
import app.messages.async.NavigateClickListener
import com.telvobex.R
import com.telvobex.model.FoodlandMessage
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * One message, passed in the arguments under MESSAGE_KEY (it was marked read when opened). Its
 * delete button removes it and returns to the list.
 */
class MessagesDetailsFragment : Fragment() {

    /**
     * viewModels() scopes this instance to this fragment, apart from the one the list screen
     * holds.
     */
    private val viewModel by viewModels<MessagesViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_messages_details, container, false)
        val message: FoodlandMessage? = arguments?.getParcelable(MESSAGE_KEY)

        val activity = this.activity as AppCompatActivity
        val navController = findNavController()
        val actionBar: ActionBar? = activity.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // Clears only the logo option, because the mask leaves the other options as they were.
        actionBar?.setDisplayOptions(0, ActionBar.DISPLAY_USE_LOGO)
        actionBar?.setTitle(R.string.messages_title)
        // Fetched from the activity, so R.id.action_bar must be in the activity's layout, or this
        // throws.
        activity.findViewById<Toolbar>(R.id.action_bar)
            .setNavigationOnClickListener(NavigateClickListener(navController, 0))

        if (message != null) {
            root.findViewById<TextView>(R.id.message_details_title).text = message.title
            root.findViewById<TextView>(R.id.message_details_content).text = message.description
            // LocalDate.parse needs ISO yyyy-MM-dd and throws DateTimeParseException otherwise. A
            // null startDate leaves the text empty, and FULL style spells out the weekday and
            // month in the device locale.
            root.findViewById<TextView>(R.id.message_details_date).text = message.startDate?.let {
                LocalDate.parse(it).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL))
            }
            root.findViewById<Button>(R.id.message_details_delete).setOnClickListener {
                viewModel.removeMessage(message)
                navController.navigate(R.id.navigation_messages)
            }
        }
        return root
    }

    companion object {
        const val MESSAGE_KEY = "message"
    }
}
