/*
 * Room database that hands out eight DAOs and keeps one shared instance in a volatile companion
 * field, guarded by a lock. Callers obtain it through getInstance, which on the first build also
 * registers the open callback with the scope it was given.
 */
package com.telvobex.localDB

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.data.user.MessageDao
import app.data.user.LoyaltyRewardDao
import app.data.user.RecipeDao
import app.data.user.MyRewardDao
import app.data.user.SettingDao
import app.data.user.UserDao
import app.data.user.StoreLocationDao
import app.data.user.WeeklyAdDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class FoodlandRoomDatabase : RoomDatabase() {

    abstract fun getStoreLocationDao(): StoreLocationDao

    abstract fun getWeeklyAdDao(): WeeklyAdDao

    abstract fun getLoyaltyRewardDao(): LoyaltyRewardDao

    abstract fun getRecipeDao(): RecipeDao

    abstract fun getMyRewardDao(): MyRewardDao

    abstract fun getMessageDao(): MessageDao

    abstract fun getSettingDao(): SettingDao

    abstract fun getUserDao(): UserDao

    companion object {
        // singleton prevents multiple instances of database opening at the same time
        @Volatile
        private var INSTANCE: FoodlandRoomDatabase? = null

        /**
         * The unlocked read returns the cached instance without contention. Only the first build
         * uses context.applicationContext and scope, so arguments on later calls are ignored. With
         * destructive migration, a schema version change that has no migration drops and recreates
         * the tables, and stored rows are lost.
         */
        fun getInstance(context: Context, scope: CoroutineScope): FoodlandRoomDatabase {
            // if null, creates instance of database
            return INSTANCE ?: synchronized(this) {
                // This second check runs under the lock, so a thread that waited while another
                // thread built the database reuses that instance instead of building a second one.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    FoodlandRoomDatabase::class.java,
                    "foodland_database"
                ).addCallback(FoodlandDatabaseCallback(scope))
                    .fallbackToDestructiveMigration()
                    .build().also { INSTANCE = it }
            }
        }
    }

    private class FoodlandDatabaseCallback(val scope: CoroutineScope) : RoomDatabase.Callback() {
        override fun onOpen(db: SupportSQLiteDatabase) {
            INSTANCE?.let {
                scope.launch {
                }
            }
        }
    }
}
