package app.networking

import android.app.Application
import android.location.Location
import android.util.Log
import app.logging.ReportLogger
import app.model.FoodlandLoyaltyCard
import app.model.HomeStore
import app.model.Result
import app.model.User
import com.telvobex.localDB.FoodlandRoomDatabase
import com.telvobex.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import java.util.UUID

class UserRepository {

    //CoroutineScope and JOB for Repo
    private val job = SupervisorJob()
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others launched in this
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)
    //Logger
    private val tag: String = "Users Repo"
    private val logger: ReportLogger


    init {
        // Creates the shared logger on first use. Every repository instance after that reuses the
        // same ReportLogger.instance.
        if (ReportLogger.instance == null) {
            synchronized(ReportLogger) {
                if (ReportLogger.instance == null) ReportLogger.instance = ReportLogger()
            }
        }
        //Now you can safely reference the instance
        logger = ReportLogger.instance!!
    }

    /**
     * This fetches user that is logged from DB or default user
     *
     * @param application
     * @return User
     */
    suspend fun getLoggedInOrDefaultUser(application: Application): User {
        var settingsList : List<User> = emptyList()
        try {
            //get instance of db
            val myDao = FoodlandRoomDatabase.getInstance(application, scope).getUserDao()

            settingsList = withContext(Dispatchers.IO) {
                myDao.getAllUsers()
            }

            // If several rows are flagged as logged in, the first one in DAO order wins. If none
            // are, control falls through to the default lookup below.
            if (settingsList.any { it.isLoggedIn == true }) //is there a logged in user
            {
                settingsList.first {
                    it.isLoggedIn == true
                }.let {
                    return it
                }
            }
        } catch (e: Exception) {
            logger.writeLog(
                message = null, e, methodNames = arrayOf("Root Function: getLoggedInOrDefaultUser"),
                c = tag, LogCategories = arrayOf("error")
            )
        }
        // Throws NoSuchElementException when no row has firstName "default". This includes the
        // case where the read above failed and the list stayed empty, so the catch block does not
        // turn a failed read into a returned user.
        return settingsList.first {
            it.firstName == "default"
        }
    }

    suspend fun initDefaultUser(application: Application) {
        try {
            //get instance of db
            val myDao = FoodlandRoomDatabase.getInstance(application, scope).getUserDao()
            //get all setting items to check if any user is stored
            val settingsList = myDao.getAllUsers()

            // Any stored row, logged in or not, skips creating the default user. So at most one
            // default is made, and only on an empty table.
            if (settingsList == null || settingsList.isEmpty()) {

                // Each default user gets a fresh random UUID, so two empty-table inits would
                // produce two different signatures.
                val userSignature = UUID.randomUUID().toString()
                val firstname = "default"
                val lastname = "default"
                val isLoggedIn = false

                // The default user starts with no store selected and with out-of-stock items not
                // shown first.
                val thisHomeStore = HomeStore(null, false)
                // All loyalty fields are null until a real card is attached to this user.
                val _loyalyCard = FoodlandLoyaltyCard(
                    null, null, null,
                    null, null,
                    null, null,
                    null, null,
                )

                //Save user info
                val newDefault = User(
                    userSignature, firstname, lastname,
                    null, null, null, null, isLoggedIn,
                    thisHomeStore, _loyalyCard, null, null,
                )
                myDao.insertUser(newDefault)

            }
        } catch (e: Exception) {
            logger.writeLog(
                message = null, e, methodNames = arrayOf("Root Function: initDefaultUser"),
                c = tag, LogCategories = arrayOf("debug", "error")
            )
        }
    }

    /**
     * updates user info into local DB
     *
     * @param application
     * @param newUserInfo
     */
    suspend fun updateUser(application: Application, newUserInfo: User): Result<Boolean> {
        //get instance of db
        try {
            val myDao = FoodlandRoomDatabase.getInstance(application, scope).getUserDao()
            withContext(Dispatchers.IO) {
                //update the stored user info
                myDao.updateUser(newUserInfo)
            }
            return Result.ApiResultSuccess(data = true)
        } catch (e: Exception) {
            logger.writeLog(
                message = null,
                e,
                methodNames = arrayOf("Root Function: updateUser"),
                c = tag,
                LogCategories = arrayOf("error")
            )

        }
        // Reached only when the update threw, because the success path returns above. The failure
        // is logged twice: once with the cause and once with this message.
        val errorMessage = java.lang.Exception("User Update failed")
        logger.writeLog(
            message = null,
            errorMessage,
            methodNames = arrayOf("Root Function: updateUser"),
            c = tag,
            LogCategories = arrayOf("error")
        )
        return Result.ApiResultError(errorMessage)
    }

    /**
     * This method will update the user obj and DB
     * when called.
     *
     * @param application
     * @param location
     */
    suspend fun updateUserDeviceLocation(application: Application, thisUser: User, location: Location) {
        try {
            val myDao = FoodlandRoomDatabase.getInstance(application, scope).getUserDao()
            // Mutates the caller's User before saving, so the caller sees the new LatLng even if
            // the update below throws.
            thisUser.currLatLng= LatLng(location.latitude, location.longitude)
            myDao.updateUser(thisUser)
            Log.d("User Repo", "Saved current LatLng: " +thisUser.currLatLng);
        } catch (e: Exception) {
            logger.writeLog(
                message = null,
                e,
                methodNames = arrayOf("Root Function: updateUserDeviceLocation"),
                c = tag,
                LogCategories = arrayOf("error")
            )
        }
    }

    /**
     * Delete user from localDB
     *
     * @param application
     * @param user
     */
    suspend fun deleteUser(application: Application, user: User) {
        try {
            FoodlandRoomDatabase.getInstance(application, scope).getUserDao().apply {
                deleteUser(user)
            }
        } catch (e: Exception) {
            logger.writeLog(
                message = null, e, methodNames = arrayOf("Root Function: insertUser"),
                c = tag, LogCategories = arrayOf("error")
            )
        }
    }

    /**
     * Get the default user from DB
     *
     * @param application
     * @return default user
     */
    suspend fun getDefaultUser(application: Application): User {
        var settingItem: User? = null
        //get instance of db
        val myDao = FoodlandRoomDatabase.getInstance(application, scope).getUserDao()
        //get default user info
        settingItem = myDao.getUserByName(
            firstName = "default", lastName = "default"
        )

        if (settingItem == null) {
            try {
                // This only inserts when the table is empty. If other users exist but none is
                // named "default", the second lookup still returns null.
                initDefaultUser(application)
                //get default user info
                settingItem = myDao.getUserByName(
                    firstName = "default", lastName = "default"
                )
            } catch (e: Exception) {
                logger.writeLog(
                    message = null, e, methodNames = arrayOf("Root Function: getDefaultUser"),
                    c = tag, LogCategories = arrayOf("debug", "error")
                )
            }
        }
        // Throws NullPointerException if the default row is still missing. initDefaultUser catches
        // its own exceptions, so a failed insert shows up here as a null rather than in the catch
        // below.
        return settingItem!!
    }

    /**
     * Get user from DB
     *
     * @param application
     * @param userName
     * @return user from DB
     */
    suspend fun getUser(application: Application, userName: String): User? {
        // Stays null when the lookup throws, so callers cannot tell "not found" from "read
        // failed".
        var settingItem: User? = null
        try {
            //get instance of db
            val myDao = FoodlandRoomDatabase.getInstance(application, scope).getUserDao()
            settingItem = myDao.getUserByEmail(userName)
        } catch (e: Exception) {
            logger.writeLog(
                message = null, e, methodNames = arrayOf("Root Function: getUser"),
                c = tag, LogCategories = arrayOf("debug", "error")
            )
        }
        return settingItem
    }

    /**
     * This method will get user from DB
     * based on name passed in
     *
     * @param application
     * @param userName
     * @param lastName
     * @return User from DB
     */
    suspend fun getUserByName(application: Application,
                                      userName: String?,
                                      lastName: String): User? {
        var settingItem: User? = null
        try {
            //get instance of db
            val my_Dao = FoodlandRoomDatabase.getInstance(application, scope).getUserDao()
            // With a null userName the lookup uses the last name only, which may match a different
            // row than the two-field lookup.
            settingItem = if(userName != null) {
                my_Dao.getUserByName(lastName = lastName, firstName = userName)
            } else {
                my_Dao.getUserByLastName(lastName)
            }
        } catch (e: Exception) {
            logger.writeLog(
                message = null,
                e,
                methodNames = arrayOf("Root Function: getUserByPhoneAndLastName"),
                c = tag,
                LogCategories = arrayOf("debug", "error")
            )
        }
        return settingItem
    }

    /**
     * This is used to obtain a list of users from DB
     *
     * @param application
     * @return list of users from DB
     */
    suspend fun getUsersList(application: Application): List<User> {
        // An empty list is returned both for an empty table and for a failed read.
        var settingsList: List<User> = emptyList()
        try {
            //get instance of db
            val myDao = FoodlandRoomDatabase.getInstance(application, scope).getUserDao()

            settingsList = myDao.getAllUsers()
        } catch (e: Exception) {
            logger.writeLog(
                message = null, e, methodNames = arrayOf("Root Function: getUsersList"),
                c = tag, LogCategories = arrayOf("debug", "error")
            )
        }

        return settingsList
    }

    /***
     * This function will allow a new user to be inserted into the local DB
     */
    suspend fun insertUser(application: Application, newUserInfo: User) {
        try {
            //get db instance
            val myDao = FoodlandRoomDatabase.getInstance(application, scope).getUserDao()

            //create new user
            myDao.insertUser(newUserInfo)
        } catch (e: Exception) {
            logger.writeLog(
                message = null, e, methodNames = arrayOf("Root Function: insertUser"),
                c = tag, LogCategories = arrayOf("error")
            )
        }
    }


    companion object {
        //Singleton - Create only one instance of a class and provide a global point
        // of access to it.
        @JvmField
        var instance: UserRepository = UserRepository()

        @JvmStatic
        fun getInstance(): UserRepository = instance
    }
}
