package app.login

import androidx.lifecycle.viewModelScope
import app.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun LoginViewModel.refreshUserData(): Job {

    return viewModelScope.launch {

        try {
            // async function for getting the current user
            val userJob = async {
                profileRepository.getLoggedInOrDefaultUser(getApplication())
            }

            // wait for the current user to be loaded
            userJob.await()

            // refresh the current user
            val result = withContext(Dispatchers.IO) {
                // await() has returned, so getCompleted() yields the loaded user here instead of
                // throwing for an unfinished job.
                repository.refreshUserData(getApplication(), userJob.getCompleted())
            }

            // publish the refreshed user
            if (result is Result.ApiResultSuccess) {
                mutableUser.postValue(result.data)
            }

            // log the error that occurred
        } catch (e: Exception) {
            println("error on user refresh: ${e.message}")
        }
    }
}
