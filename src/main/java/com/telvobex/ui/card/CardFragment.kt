/*
 * Sets up the card tab: it inflates the layout, turns on the up button in the host activity's
 * action bar, and attaches two observers to the view model's card LiveData. The inline observer
 * handles only a null card by showing the empty layout, and the dispatcher handles the rest.
 * Observers are attached in onCreateView, before onViewCreated asks for a refresh, so they are in
 * place when fresh data arrives.
 */
package com.telvobex.ui.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ui.card.CardViewModel
import com.telvobex.R
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import app.callbacks.CallbackDispatcher

class CardFragment : Fragment() {

    private val viewModel: CardViewModel by viewModels()
    var actionBar: ActionBar? = null
    /** The pages' arguments: the id of this tab, which they return to. */
    val cardArguments = Bundle()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_card, container, false)
        // The cast sits outside the try below, so a host that is not an AppCompatActivity throws
        // here.
        val activity = this.activity as AppCompatActivity
        // The id goes only into the pages' Bundle above.
        cardArguments.putInt("parentFragmentId", R.id.navigation_card)
        actionBar = activity.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        // A mask of DISPLAY_USE_LOGO with value 0 clears only the logo flag and keeps the flags
        // set just above.
        actionBar?.setDisplayOptions(0, ActionBar.DISPLAY_USE_LOGO)
        try {
            // A non-null card leaves both layouts as they are here.
            viewModel.card.observe(viewLifecycleOwner){ t ->
                if (t == null) {
                    root.findViewById<View>(R.id.cardEmptyLayout).visibility = View.VISIBLE
                    root.findViewById<View>(R.id.cardFillLayout).visibility = View.GONE

                }
            }
            // One page for the user's state: login, the card, or the enrolment form.
            viewModel.card.observe(viewLifecycleOwner, CallbackDispatcher(root, this, 1))
        } catch (e: java.lang.Exception) {
            // Only the cause is printed, and it may be null.
            print(e.cause)
        }
        return root
    }
    /**
     * This runs after onCreateView returns, so both card observers are attached before the refresh
     * is requested.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.refreshUserData()
    }
}
