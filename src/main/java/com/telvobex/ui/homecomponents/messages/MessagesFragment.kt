/*
 * Binds the messages layout to a MessagesViewModel scoped to this fragment. ResultObserver
 * switches between the empty text and the list as messagesLiveData changes, and CallbackAdapter
 * keeps networkAvailable current. A swipe refreshes in the view's lifecycle scope when the flag is
 * set. Otherwise it stops at once with a toast.
 */
package com.telvobex.ui.homecomponents.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account.create.CallbackAdapter
import app.binding.MessagesFragmentBindingBase
import app.messages.async.HomeNavClickListener
import app.messages.async.MessagesViewModel
import app.messages.async.RefreshMessagesForAdapter
import app.messages.async.ResultObserver
import app.networking.NetworkMonitor
import app.vallerix.redemption.RewardsMessagesAdapter
import com.telvobex.R
import kotlinx.coroutines.launch

/**
 * The messages list: unread ones carry a dot, a row opens the message; a swipe reloads the list
 * when the network is there.
 */
class MessagesFragment : Fragment() {

    private val viewModel by viewModels<MessagesViewModel>()

    /** Written by the network observer (CallbackAdapter kind 2). */
    @JvmField
    var networkAvailable: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: MessagesFragmentBindingBase =
            DataBindingUtil.inflate(inflater, R.layout.fragment_messages, container, false)
        binding.setViewModel(viewModel)
        // Without a lifecycle owner, LiveData used in the binding expressions would not update the
        // views.
        binding.lifecycleOwner = viewLifecycleOwner
        val root = binding.root

        val noMessages: TextView = root.findViewById(R.id.no_messages)
        val recyclerView: RecyclerView = root.findViewById(R.id.messages_fragment_recycler_view)
        val swipeRefresh: SwipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout_messages)
        recyclerView.layoutManager = LinearLayoutManager(context)

        val activity = this.activity as AppCompatActivity
        val actionBar: ActionBar? = activity.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayOptions(0, ActionBar.DISPLAY_USE_LOGO)
        actionBar?.setTitle(R.string.messages_title)
        activity.findViewById<Toolbar>(R.id.action_bar)
            .setNavigationOnClickListener(HomeNavClickListener(findNavController(), 0))

        viewModel.messagesLiveData.observe(
            viewLifecycleOwner, ResultObserver(noMessages, recyclerView, RewardsMessagesAdapter(viewModel), 0)
        )

        val networkMonitor = NetworkMonitor.getInstance(requireContext())
        networkAvailable = networkMonitor.isNetworkAvailable()
        networkMonitor.networkLiveData.observe(viewLifecycleOwner, CallbackAdapter(this, networkMonitor, 2))

        swipeRefresh.setOnRefreshListener {
            if (networkAvailable) {
                // The view's lifecycle scope cancels this coroutine when the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    // Called directly and awaited, so the spinner is cleared only once the refresh
                    // has finished.
                    RefreshMessagesForAdapter(viewModel).invokeSuspend()
                    swipeRefresh.isRefreshing = false
                }
            } else {
                // Offline, the spinner is cleared at once, since no refresh will run to clear it.
                swipeRefresh.isRefreshing = false
                Toast.makeText(context, R.string.alert_no_internet, Toast.LENGTH_SHORT).show()
            }
        }
        return root
    }
}
