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
        var users : List<User> = emptyList()
        try {
            //get instance of db
            val dao = FoodlandRoomDatabase.getInstance(application, scope).getUserDao()

            users = withContext(Dispatchers.IO) {
                dao.getAllUsers()
            }

            // If several rows are flagged as logged in, the first one in DAO order wins. If none
            // are, control falls through to the default lookup below.
            if (users.any { it.isLoggedIn == true }) //is there a logged in user
            {
                users.first {
                    it.isLoggedIn == true
                }.let {
                    return it
                }
            }
        } catch (e: Exception) {
            logger.writeLog(
                user = null, e, methodNames = arrayOf("Root Function: getLoggedInOrDefaultUser"),
                tag = tag, levels = arrayOf("error")
            )
        }
        // Throws NoSuchElementException when no row has firstName "default". This includes the
        // case where the read above failed and the list stayed empty, so the catch block does not
        // turn a failed read into a returned user.
        return users.first {
            it.firstName == "default"
        }
    }

    suspend fun initDefaultUser(application: Application) {
        try {
            //get instance of db
            val dao = FoodlandRoomDatabase.getInstance(application, scope).getUserDao()
            //get all setting items to check if any user is stored
            val users = dao.getAllUsers()

            // Any stored row, logged in or not, skips creating the default user. So at most one
            // default is made, and only on an empty table.
            if (users == null || users.isEmpty()) {

                // Each default user gets a fresh random UUID, so two empty-table inits would
                // produce two different signatures.
                val userId = UUID.randomUUID().toString()
                val firstname = "default"
                val lastname = "default"
                val isLoggedIn = false

                // The default user starts with no store selected and with out-of-stock items not
                // shown first.
                val homeStore = HomeStore(null, false)
                // All loyalty fields are null until a real card is attached to this user.
                val loyaltyCard = FoodlandLoyaltyCard(
                    null, null, null,
                    null, null,
                    null, null,
                    null, null,
                )

                //Save user info
                val defaultUser = User(
                    userId, firstname, lastname,
                    null, null, null, null, isLoggedIn,
                    homeStore, loyaltyCard, null, null,
                )
                dao.insertUser(defaultUser)

            }
        } catch (e: Exception) {
            logger.writeLog(
                user = null, e, methodNames = arrayOf("Root Function: initDefaultUser"),
                tag = tag, levels = arrayOf("debug", "error")
            )
        }
    }

    /**
     * updates user info into local DB
     *
     * @param application
     * @param user
     */
    suspend fun updateUser(application: Application, user: User): Result<Boolean> {
        //get instance of db
        try {
            val dao = FoodlandRoomDatabase.getInstance(application, scope).getUserDao()
            withContext(Dispatchers.IO) {
                //update the stored user info
                dao.updateUser(user)
            }
            return Result.ApiResultSuccess(data = true)
        } catch (e: Exception) {
            logger.writeLog(
                user = null,
                e,
                methodNames = arrayOf("Root Function: updateUser"),
                tag = tag,
                levels = arrayOf("error")
            )

        }
        // Reached only when the update threw, because the success path returns above. The failure
        // is logged twice: once with the cause and once with this message.
        val errorMessage = java.lang.Exception("User Update failed")
        logger.writeLog(
            user = null,
            errorMessage,
            methodNames = arrayOf("Root Function: updateUser"),
            tag = tag,
            levels = arrayOf("error")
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
    suspend fun updateUserDeviceLocation(application: Application, user: User, location: Location) {
        try {
            val dao = FoodlandRoomDatabase.getInstance(application, scope).getUserDao()
            // Mutates the caller's User before saving, so the caller sees the new LatLng even if
            // the update below throws.
            user.currLatLng= LatLng(location.latitude, location.longitude)
            dao.updateUser(user)
            Log.d("User Repo", "Saved current LatLng: " +user.currLatLng);
        } catch (e: Exception) {
            logger.writeLog(
                user = null,
                e,
                methodNames = arrayOf("Root Function: updateUserDeviceLocation"),
                tag = tag,
                levels = arrayOf("error")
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
                user = null, e, methodNames = arrayOf("Root Function: insertUser"),
                tag = tag, levels = arrayOf("error")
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
        var user: User? = null
        //get instance of db
        val dao = FoodlandRoomDatabase.getInstance(application, scope).getUserDao()
        //get default user info
        user = dao.getUserByName(
            firstName = "default", lastName = "default"
        )

        if (user == null) {
            try {
                // This only inserts when the table is empty. If other users exist but none is
                // named "default", the second lookup still returns null.
                initDefaultUser(application)
                //get default user info
                user = dao.getUserByName(
                    firstName = "default", lastName = "default"
                )
            } catch (e: Exception) {
                logger.writeLog(
                    user = null, e, methodNames = arrayOf("Root Function: getDefaultUser"),
                    tag = tag, levels = arrayOf("debug", "error")
                )
            }
        }
        // Throws NullPointerException if the default row is still missing. initDefaultUser catches
        // its own exceptions, so a failed insert shows up here as a null rather than in the catch
        // below.
        return user!!
    }

    /**
     * Get user from DB
     *
     * @param application
     * @param email
     * @return user from DB
     */
    suspend fun getUserByEmail(application: Application, email: String): User? {
        // Stays null when the lookup throws, so callers cannot tell "not found" from "read
        // failed".
        var user: User? = null
        try {
            //get instance of db
            val dao = FoodlandRoomDatabase.getInstance(application, scope).getUserDao()
            user = dao.getUserByEmail(email)
        } catch (e: Exception) {
            logger.writeLog(
                user = null, e, methodNames = arrayOf("Root Function: getUser"),
                tag = tag, levels = arrayOf("debug", "error")
            )
        }
        return user
    }

    /**
     * This method will get user from DB
     * based on name passed in
     *
     * @param application
     * @param firstName
     * @param lastName
     * @return User from DB
     */
    suspend fun getUserByName(application: Application,
                                      firstName: String?,
                                      lastName: String): User? {
        var user: User? = null
        try {
            //get instance of db
            val dao = FoodlandRoomDatabase.getInstance(application, scope).getUserDao()
            // With a null firstName the lookup uses the last name only, which may match a different
            // row than the two-field lookup.
            user = if(firstName != null) {
                dao.getUserByName(lastName = lastName, firstName = firstName)
            } else {
                dao.getUserByLastName(lastName)
            }
        } catch (e: Exception) {
            logger.writeLog(
                user = null,
                e,
                methodNames = arrayOf("Root Function: getUserByPhoneAndLastName"),
                tag = tag,
                levels = arrayOf("debug", "error")
            )
        }
        return user
    }

    /**
     * This is used to obtain a list of users from DB
     *
     * @param application
     * @return list of users from DB
     */
    suspend fun getUsersList(application: Application): List<User> {
        // An empty list is returned both for an empty table and for a failed read.
        var users: List<User> = emptyList()
        try {
            //get instance of db
            val dao = FoodlandRoomDatabase.getInstance(application, scope).getUserDao()

            users = dao.getAllUsers()
        } catch (e: Exception) {
            logger.writeLog(
                user = null, e, methodNames = arrayOf("Root Function: getUsersList"),
                tag = tag, levels = arrayOf("debug", "error")
            )
        }

        return users
    }

    /***
     * This function will allow a new user to be inserted into the local DB
     */
    suspend fun insertUser(application: Application, user: User) {
        try {
            //get db instance
            val dao = FoodlandRoomDatabase.getInstance(application, scope).getUserDao()

            //create new user
            dao.insertUser(user)
        } catch (e: Exception) {
            logger.writeLog(
                user = null, e, methodNames = arrayOf("Root Function: insertUser"),
                tag = tag, levels = arrayOf("error")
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
