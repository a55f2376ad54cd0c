/*
 * Holds the forgot-password screen's LiveData and the repository used by the resetPassword and
 * sendPasswordReset extensions. The constructor fetches the shared LoginRepository, or creates it
 * if none exists, and exposes each MutableLiveData through a read-only LiveData view.
 */
package app.account.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Objects;

import app.networking.LoginRepository;

/** Holds the form state and request result of the forgot-password screen. */
public final class ForgotPasswordViewModel extends AndroidViewModel {

    public final MutableLiveData<ResetFormState> mutableResetForm;
    public final LiveData<ResetFormState> resetForm;
    public final MutableLiveData<ResetResult> mutableResetResult;
    public final LiveData<ResetResult> resetResult;

    public final LoginRepository repository;

    /**
     * resetForm and resetResult are the same objects as their mutable counterparts. Observers
     * of either one see every value posted to mutableResetForm or mutableResetResult.
     */
    public ForgotPasswordViewModel(Application application) {
        super(application);
        // the repository is created once and shared
        if (LoginRepository.instance == null) {
            synchronized (LoginRepository.lock) {
                LoginRepository.instance = new LoginRepository();
            }
        }
        LoginRepository loginRepository = LoginRepository.instance;
        // requireNonNull throws NullPointerException if the shared instance is still null at this
        // point.
        Objects.requireNonNull(loginRepository);
        repository = loginRepository;
        mutableResetForm = new MutableLiveData<>();
        resetForm = mutableResetForm;
        mutableResetResult = new MutableLiveData<>();
        resetResult = mutableResetResult;
    }
}
