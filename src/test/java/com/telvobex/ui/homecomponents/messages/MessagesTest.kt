/*
 * Tests the messages list and details screens against messages kept in the Room database, which
 * the background refresh work fills. Tests read the stored rows through the message DAO. They lay
 * out the RecyclerView by hand at a phone's size so that its rows exist, and they identify rows by
 * title. The first test lets the refresh worker fetch three messages, then opens one so it is
 * saved as read and deletes it. The second inserts a message directly, and the third logs in and
 * checks the list and the unread count.
 */
package com.telvobex.ui.homecomponents.messages

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.model.Result
import app.networking.LoginRepository
import app.networking.MessageRepository
import com.telvobex.AppRule
import com.telvobex.MainActivity
import com.telvobex.R
import com.telvobex.localDB.FoodlandRoomDatabase
import com.telvobex.model.FoodlandMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessagesTest {

    @get:Rule
    val rule = AppRule()


    /**
     * Fetched on every use from the rule's current app instance.
     */
    private val dao get() = FoodlandRoomDatabase.getInstance(rule.app, CoroutineScope(Dispatchers.IO)).getMessageDao()

    private fun stored() = runBlocking { dao.getAllMessages() }

    /** The list's rows, laid out as on a phone screen. */
    private fun rows(main: MainActivity): List<View> {
        val list = main.findViewById<RecyclerView>(R.id.messages_fragment_recycler_view)
        // Measuring and laying out at 1080 by 1920 makes the list attach rows for the items that
        // fit, so childCount matches what a phone would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun title(row: View) = row.findViewById<TextView>(R.id.message_title).text.toString()

    private fun openMessages(main: MainActivity) {
        main.findViewById<View>(R.id.iv_messages).performClick()
        rule.idle { rule.nav(main).currentDestination!!.id == R.id.navigation_messages }
    }

    @Test
    fun listShowsUnreadMessagesAMessageOpensReadAndIsDeleted() {
        val main = rule.startMain()
        // the refresh worker that MainActivity enqueues runs once its constraints are met
        val work = WorkManager.getInstance(rule.app)
        val driver = WorkManagerTestInitHelper.getTestDriver(rule.app)!!
        // Each pass marks any still-enqueued run of the refresh work as having its constraints
        // met, so it runs. The wait ends once the database holds the three messages it fetched.
        rule.idle {
            work.getWorkInfosForUniqueWork("Background App data refresh task").get()
                .filter { it.state == WorkInfo.State.ENQUEUED }.forEach { driver.setAllConstraintsMet(it.id) }
            stored().size == 3
        }
        openMessages(main)
        rule.idle { rows(main).size == 3 }
        assertEquals(listOf("Holiday hours", "Weekly deals", "Double points"), rows(main).map(::title))
        // Every freshly fetched message is unread, so every row shows its dot.
        assertTrue(rows(main).all { it.findViewById<View>(R.id.message_dot_status).visibility == View.VISIBLE })

        rows(main)[0].performClick()
        rule.idle { rule.nav(main).currentDestination!!.id == R.id.navigation_message_details }
        assertEquals("Holiday hours", main.findViewById<TextView>(R.id.message_details_title).text.toString())
        assertEquals("All stores close at 6 pm on Dec 24.",
            main.findViewById<TextView>(R.id.message_details_content).text.toString())
        // Waits until opening the first row's message, id 2, has been saved as read.
        rule.idle { stored().single { it.messageId == 2 }.status }
        // back on the list, the opened row has lost its unread dot and the others keep theirs
        main.onBackPressedDispatcher.onBackPressed()
        // The list is waited on rather than read once because it reloads from the database after
        // going back.
        rule.idle { rule.nav(main).currentDestination!!.id == R.id.navigation_messages && rows(main).size == 3 }
        // The read row's dot is INVISIBLE rather than GONE.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.VISIBLE),
            rows(main).map { it.findViewById<View>(R.id.message_dot_status).visibility })
        rows(main)[0].performClick()
        rule.idle { rule.nav(main).currentDestination!!.id == R.id.navigation_message_details }

        main.findViewById<View>(R.id.message_details_delete).performClick()
        // Deleting only flags the stored message, and the app returns to the list.
        rule.idle { stored().single { it.messageId == 2 }.isDeleted }
        assertEquals(R.id.navigation_messages, rule.nav(main).currentDestination!!.id)
        rule.idle { rows(main).map(::title) == listOf("Weekly deals", "Double points") }
    }

    @Test
    fun aMonthlySummaryShowsItsTextWithoutTheBlankLine() {
        val main = rule.startMain()
        runBlocking {
            // The body has a blank line between the greeting and the text; the row shows the two
            // parts joined with nothing in between.
            dao.insertMessage(FoodlandMessage(9, "Monthly My Rewards Summary", "Aloha Lani\n\nYou earned 40 points",
                "2026-12-01", "2027-12-31", null, "points", null, null, "true", null, userId = null))
        }
        openMessages(main)
        rule.idle { rows(main).size == 1 }
        assertEquals("Aloha LaniYou earned 40 points",
            rows(main)[0].findViewById<TextView>(R.id.message_content).text.toString())
    }

    @Test
    fun aLoggedInUserGetsTheMessagesFromTheBackendOnOpening() {
        val main = rule.startMain()
        // the e-mail account's login (My Rewards), after the first start made the default user
        runBlocking {
            // The login must succeed before the screen is opened, so that opening it can fetch
            // from the backend.
            assertTrue(LoginRepository.getInstance().login(rule.app, "lani@example.com", "aloha123") is Result.ApiResultSuccess)
        }
        openMessages(main)
        rule.idle { rows(main).size == 3 }
        // All three fetched messages still count as unread, since none has been opened.
        assertEquals(3, runBlocking { MessageRepository.getInstance().getUnreadMessageCount(rule.app) })

    }
}
