/*
 * Shows an HTML body from the fragment arguments as styled text, under an action bar whose title
 * also comes from the arguments and whose up button is enabled.
 */
package com.telvobex.ui.homecomponents.settings

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.messages.async.NavigateClickListener
import com.telvobex.R

class SettingsChildFragment : Fragment() {

    private var _actionBar: ActionBar? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val root: View =
                inflater.inflate(R.layout.fragment_webview_template, container, false)

        // Retrieve action bar.
        val activity: AppCompatActivity = this.activity as AppCompatActivity

        // Retrieve the arguments.
        var title: String? = arguments?.getString("title")
        // Customize the title.
        if (title == "Maika`i Program Terms & Conditions")
            // Only this exact title is shortened. Any other title is shown as given, and so is
            // null when the argument is absent.
            title = "Maika`i Program"
        // If the arguments or the body entry are missing, toString on the null value yields the
        // text null, and that text is what gets displayed.
        val body: String = arguments?.get("body").toString()

        _actionBar = activity.supportActionBar
        _actionBar?.setDisplayHomeAsUpEnabled(true)
        _actionBar?.setHomeButtonEnabled(true)
        // With a mask of DISPLAY_USE_LOGO and a value of 0, only the logo flag is cleared; all
        // other display options keep their current state.
        _actionBar?.setDisplayOptions(0, ActionBar.DISPLAY_USE_LOGO)
        _actionBar?.title = title

        val navController: NavController = findNavController()
        val toolbar: Toolbar = activity.findViewById(R.id.action_bar)
        // The toolbar lives in the activity, so this overrides the navigation listener left by
        // whichever fragment set it before.
        toolbar.setNavigationOnClickListener(NavigateClickListener(navController, 2))

        // Add the text.
        root.findViewById<TextView>(R.id.text_content).text = Html.fromHtml(body, Html.FROM_HTML_MODE_COMPACT)

        return root
    }
}
