package app.ui.clicks

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.binding.HomeFragmentBinding
import app.networking.MessageRepository
import com.telvobex.R
import com.telvobex.localDB.FoodlandRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer

@RunWith(RobolectricTestRunner::class)
class HomeBadgeTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The server listens on the port taken from the api_base_url resource, so the app's own client
     * reaches it without changes.
     */
    private val server = StandInServer.start(Uri.parse(app.getString(R.string.api_base_url)).port)

    @After
    fun stop() {
        server.stop()
        FoodlandRoomDatabase.getInstance(app, CoroutineScope(Dispatchers.IO)).close()
        // Clearing the private INSTANCE field after closing the database makes the next
        // getInstance build a new one instead of returning the closed one.
        FoodlandRoomDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Idles the main looper up to 500 times, sleeping 10 ms between passes, and returns the first
     * non-null value. If none appears within about five seconds, it fails.
     */
    private fun <T> await(data: LiveData<T>): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            data.value?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value")
    }

    @Test
    fun badgeShowsTheNumberOfUnreadMessages() {
        // Fills the local message data from the server before the view model reads it.
        runBlocking { MessageRepository.getInstance().refreshMessageData(app, null, null) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, R.layout.fragment_home, null, false)
            as HomeFragmentBinding
        val viewModel = HomeViewModel(app)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = activity
        binding.executePendingBindings()
        // Nothing has set a count yet, so the badge stays GONE.
        assertEquals(View.GONE, binding.messageBadgeView.visibility)

        viewModel.initMessageBadge(await(viewModel.user))
        assertEquals(3, await(viewModel.messageBadge))
        binding.executePendingBindings()
        assertEquals("3", binding.messageBadgeView.text.toString())
        assertEquals(View.VISIBLE, binding.messageBadgeView.visibility)
    }
}
