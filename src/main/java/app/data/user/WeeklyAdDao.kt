/*
 * One suspend query giving every stored weekly ad as a list.
 */
package app.data.user

import com.telvobex.model.WeeklyAd

/**
 * Weekly ads in tbl_weeklyad (read only).
 */
interface WeeklyAdDao {
    suspend fun getAllWeeklyAds(): List<WeeklyAd>
}
