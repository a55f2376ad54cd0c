package com.telvobex.workers

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.telvobex.R
import app.data.user.StoreLocationConverters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.networking.MyRewardsRepository

class RedemptionWorker(
        private val appContext: Context,
        workerParams: WorkerParameters
    ) :
        CoroutineWorker(appContext, workerParams) {

    private val redemptionRepository: MyRewardsRepository

    init {

        // Creates the shared repository on first use; later workers reuse whatever
        // MyRewardsRepository.instance already holds.
        if (MyRewardsRepository.instance == null) {
            synchronized(MyRewardsRepository.Companion) {
                MyRewardsRepository.instance = MyRewardsRepository()
            }
        }

        redemptionRepository = MyRewardsRepository.instance!!
    }

    override suspend fun doWork(): Result {
        return coroutineScope {

            // All three inputs must be present and the stored user must have rewards and a card
            // number; any missing value throws here.
            val userJson = inputData.getString("userStr")
            val requiredRewards = inputData.getString("requiredRewards")!!
            val plu = inputData.getString("plu")!!
            val user = StoreLocationConverters().userAdapter.fromJson(userJson!!)!!

            // The network call runs on the IO dispatcher; only a successful reply counts.
            val redeemed = withContext(Dispatchers.IO) {
                redemptionRepository.redeemReward(
                    requiredRewards,
                    user.rewards!!.maikaiCardNo!!,
                    plu
                )
            } is app.model.Result.ApiResultSuccess<*>

            // Only a successful reply shows the toast (on the main thread); a failure still falls
            // through to Result.success.
            if (redeemed) withContext(Dispatchers.Main) {
                Toast.makeText(
                    appContext,
                    appContext.getString(R.string.alert_redemption_success),
                    Toast.LENGTH_LONG
                )
                    .show()
            }

            Log.d("Background redemption task", "BG Redemption successful")
            return@coroutineScope Result.success()
        }
    }
}
