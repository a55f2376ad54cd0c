/*
 * Background WorkManager job that removes cached weekly-ad images after their ad has ended. It
 * loads every WeeklyAd row from the Room database on the IO dispatcher and keeps those whose
 * parsed endDate is before today. It then walks the external cache directory and deletes each file
 * whose path contains one of those ads' imageFileName. The result is success in every path,
 * including when no external cache directory exists.
 */
package com.telvobex.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.telvobex.localDB.FoodlandRoomDatabase
import com.telvobex.model.WeeklyAd
import dates.DateParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import java.time.LocalDate

class ClearCachedFilesWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), DateParser {
    /**
     * Backs the scope handed to the database's getInstance.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    override suspend fun doWork(): Result = coroutineScope {
        // With no external cache directory there is nothing to clean, and the work still counts as
        // done.
        val cacheDir = appContext.externalCacheDir ?: return@coroutineScope Result.success()
        val weeklyAdDao = FoodlandRoomDatabase.getInstance(appContext, scope).getWeeklyAdDao()
        val currentDate = LocalDate.now()
        var weeklyAdsList = listOf<WeeklyAd>()
        withContext(Dispatchers.IO) {
            weeklyAdsList = weeklyAdDao.getAllWeeklyAds()
        }
        if (weeklyAdsList.isNotEmpty()) {
            val deletedFiles = weeklyAdsList.filter {
                // Only dates strictly before today qualify: an ad whose endDate equals currentDate
                // gives compareTo 0 and its image is kept.
                parseDate(it.endDate)
                    .compareTo(currentDate) < 0
            }
            println("Cache Dir Files")
            if (cacheDir.exists() && deletedFiles.isNotEmpty()) {
                // walkTopDown visits the directory itself and every nested file. Each file is
                // checked against every expired ad, logging one line per pair.
                File(cacheDir.toURI()).walkTopDown().forEach { file ->
                    deletedFiles.forEach {
                        println(
                            if (file.toString().contains(it.imageFileName!!)) {
                                file.delete()
                                "DELETED cache file: $file"
                            } else {
                                "retained cache file: $file"
                            }
                        )
                    }
                }
            }
        }
        // Success is reported even when nothing was deleted, so WorkManager does not retry the
        // job.
        return@coroutineScope Result.success()
    }
}
