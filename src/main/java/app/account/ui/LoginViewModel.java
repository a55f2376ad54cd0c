package app.account.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Objects;

import app.networking.LoginRepository;

/** Holds the form state and request result of the forgot-password screen. */
public final class LoginViewModel extends AndroidViewModel {

    public final MutableLiveData<ResetFormState> mutableLoginForm;
    public final LiveData<ResetFormState> loginForm;
    public final MutableLiveData<ResetResult> mutableChangePassword;
    public final LiveData<ResetResult> changePassword;

    public final LoginRepository repository;

    /**
     * loginForm and changePassword are the same objects as their mutable counterparts. Observers
     * of either one see every value posted to mutableLoginForm or mutableChangePassword.
     */
    public LoginViewModel(Application application) {
        super(application);
        // the repository is created once and shared
        if (LoginRepository.instance == null) {
            synchronized (LoginRepository.lock) {
                LoginRepository.instance = new LoginRepository();
            }
        }
        LoginRepository loginRepository = LoginRepository.instance;
        Objects.requireNonNull(loginRepository);
        repository = loginRepository;
        mutableLoginForm = new MutableLiveData<>();
        loginForm = mutableLoginForm;
        mutableChangePassword = new MutableLiveData<>();
        changePassword = mutableChangePassword;
    }
}
