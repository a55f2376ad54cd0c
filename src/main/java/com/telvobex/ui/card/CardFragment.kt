package com.telvobex.ui.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ui.card.CardViewModel
import com.telvobex.R
import androidx.appcompat.app.ActionBar as a_2
import androidx.appcompat.app.AppCompatActivity as f_2
import androidx.appcompat.app.ActionBar as s_2
import app.callbacks.CallbackDispatcher

class CardFragment : Fragment() {

    private val viewModel: CardViewModel by viewModels()
    var actionBar: a_2? = null
    /**
     * Inside this class `arguments` means this private Bundle, not the Bundle the fragment was
     * created with.
     */
    private val arguments = Bundle()

    /** The pages' arguments: the id of this tab, which they return to. */
    val cardArguments: Bundle get() = arguments

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_card, container, false)
        val activity = this.activity as f_2
        // The id goes only into the private Bundle above.
        arguments.putInt("parentFragmentId", R.id.navigation_card)
        actionBar = activity.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        (actionBar as s_2?)?.setDisplayOptions(0, 1)
        try {
            viewModel.card.observe(viewLifecycleOwner){ t ->
                if (t == null) {
                    root.findViewById<View>(R.id.cardEmptyLayout).visibility = View.VISIBLE
                    root.findViewById<View>(R.id.cardFillLayout).visibility = View.GONE

                }
            }
            // One page for the user's state: login, the card, or the enrolment form.
            viewModel.card.observe(viewLifecycleOwner, CallbackDispatcher(root, this, 1))
        } catch (e: java.lang.Exception) {
            print(e.cause)
        }
        return root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer is registered in onCreateView, which runs first, so the loaded card reaches
        // it.
        viewModel.refreshUserData()
    }
}
