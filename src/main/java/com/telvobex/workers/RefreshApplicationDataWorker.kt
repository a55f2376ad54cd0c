package com.telvobex.workers

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.networking.ClutchLoginRepository
import app.networking.LocationRepository
import app.networking.ValleRixRepository
import app.networking.MessageRepository
import app.networking.RecipesRepository
import app.networking.SettingsRepository
import app.networking.UserRepository
import com.telvobex.localDB.FoodlandRoomDatabase
import com.telvobex.model.FoodlandMessage
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class RefreshApplicationDataWorker(private val context: Context,
                                   workerParams: WorkerParameters)
    : CoroutineWorker(context, workerParams) {


    private val clutchLoginRepository = ClutchLoginRepository.getInstance()
    private val userRepository = UserRepository.getInstance()
    private val messageRepository = MessageRepository.getInstance()

    init {
        // The returned instance is not kept.
        ValleRixRepository.getInstance()
    }

    private val locationRepository = LocationRepository.getInstance()
    private val recipeRepository = RecipesRepository.getInstance()
    private val settingsRepository = SettingsRepository.getInstance()

    /**
     * With a SupervisorJob, a failing child of scope does not cancel its siblings.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    override suspend fun doWork(): ListenableWorker.Result = coroutineScope {
        val app = applicationContext as Application

        val currentUser = withContext(Dispatchers.Default) { userRepository.getLoggedInOrDefaultUser(app) }

        val user = withContext(Dispatchers.Default) { userRepository.getDefaultUser(app) }

        val db = FoodlandRoomDatabase.getInstance(context, scope)
        val today = LocalDate.now()

        // The reward count is only read from a logged-in user
        var rewards = 0

        // isLoggedIn must be non-null here, since `!!` throws on null.
        if (currentUser.isLoggedIn!!) {
            withContext(Dispatchers.Default) { clutchLoginRepository.refreshUserData(app, currentUser) }

            // A missing rewards object or award quantity counts as zero.
            rewards = currentUser.rewards?.awardQuantity?.toInt() ?: 0

            // A logged-in refresh passes both the default user and the logged-in user; the
            // logged-out branch passes neither.
            withContext(Dispatchers.Default) { messageRepository.refreshMessageData(app, user, currentUser) }

        } else {
            withContext(Dispatchers.Default) { messageRepository.refreshMessageData(app, null, null) }
        }

        val messageDao = db.getMessageDao()
        val messageList = withContext(Dispatchers.Default) { messageDao.getAllMessages() }
        for(message:FoodlandMessage in messageList){
           // expirationDate must be ISO yyyy-MM-dd; any other text throws DateTimeParseException
           // and the run ends with that exception.
           val expDate: LocalDate = LocalDate.parse(message.expirationDate)
            // Only dates strictly before today are deleted, so a message expiring today
            // (2024-05-10 on 2024-05-10) is kept until the next day.
            if (expDate.compareTo(today) < 0){
                messageDao.deleteMessage(message);
            }
        }

         withContext(Dispatchers.Main) { db.getStoreLocationDao().clearStoreLocations() }
        val storeLocations = withContext(Dispatchers.Default) { locationRepository.getStoreLocations(app, user) }
        withContext(Dispatchers.Main) { db.getRecipeDao().deleteAllRecipes() }
        val recipes = withContext(Dispatchers.Default) { recipeRepository.getRecipes(app) }
        val messageCount = withContext(Dispatchers.Default) { messageRepository.getUnreadMessageCount(app)}

        // rewardCount is always 0 for a logged-out user.
        val outputData = Data(hashMapOf(Pair("messageCount", messageCount), Pair("rewardCount", rewards)))
        Data.toByteArrayInternal(outputData)

        withContext(Dispatchers.Default) { settingsRepository.initSettingsItems(app, context) }
        Log.d("Background App data refresh task", "BG App data refresh successful")
        Log.d("Background App data refresh task", "message count: $messageCount")
        Log.d("Background App data refresh task", "badge count: $rewards")
        Log.d("Background App data refresh task", "refreshed Location data, count: ${storeLocations.size}")
        Log.d("Background App data refresh task", "refreshed Location data")
        if(recipes.isNotEmpty()) Log.d("Background App data refresh task", "refreshed Recipe data, count ${recipes.size}")
        Log.d("Background App data refresh task", "settings refreshed")

        // Success is returned only when every step above finished without throwing.
        Result.success(outputData)
    }
}
