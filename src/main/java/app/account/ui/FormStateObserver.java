/*
 * Updates screens from LiveData values, with kind choosing the branch: 0 applies a login form
 * state to a button and two input fields, 1 applies a second form state type carrying last-name
 * and phone errors, and any other kind treats the value as a User and re-subscribes the
 * store-location list. The first constructor stores views for kinds 0 and 1, while the second
 * reuses the same fields for store-location objects and fixes kind at 2. Each call casts the
 * fields and the value back to the types its branch expects.
 */
package app.account.ui;

import android.view.View;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.model.User;

import com.telvobex.ui.card.account.login.LoginFragment;
import com.telvobex.ui.storelocation.StoreLocationFragment;


import storelocation.StoreLocationObserver;

public final class FormStateObserver implements Observer {
    public final int kind;
    /**
     * Typed Object so one field can hold a Button for kinds 0 and 1 or the StoreLocationFragment
     * for kind 2.
     */
    public final Object button;
    public final Object inputOne;
    public final Object fragment;
    public final Object progressBar;
    public final Object inputTwo;

    /**
     * Kind should be 0 or 1 here, since any other value routes onChanged to the default branch,
     * whose casts expect store-location objects.
     */
    public FormStateObserver(Button button, EditText editText, androidx.fragment.app.Fragment fragment, ProgressBar progressBar, EditText otherEditText, int kind) {
        this.kind = kind;
        this.button = button;
        this.inputOne = editText;
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.inputTwo = otherEditText;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                Button button = (Button) this.button;
                EditText usernameInput = (EditText) this.inputOne;
                LoginFragment loginFragment = (LoginFragment) this.fragment;
                ProgressBar progressBar = (ProgressBar) this.progressBar;
                EditText passwordInput = (EditText) this.inputTwo;
                // A value of another type makes this cast throw ClassCastException, and a null
                // value changes nothing.
                LoginFormState loginFormState = (LoginFormState) obj;
                if (loginFormState != null) {
                    button.setEnabled(loginFormState.isDataValid);
                    Integer usernameError = loginFormState.usernameError;
                    // A null error leaves any earlier error on the field in place, and the
                    // progress bar is hidden only when a username error arrives.
                    if (usernameError != null) {
                        usernameInput.setError(loginFragment.getString(usernameError.intValue()));
                        progressBar.setVisibility(View.GONE);
                    }
                    Integer passwordError = loginFormState.passwordError;
                    if (passwordError != null) {
                        passwordInput.setError(loginFragment.getString(passwordError.intValue()));
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                Button button = (Button) this.button;
                EditText lastNameInput = (EditText) this.inputOne;
                LoginFragment loginFragment = (LoginFragment) this.fragment;
                ProgressBar progressBar = (ProgressBar) this.progressBar;
                EditText phoneInput = (EditText) this.inputTwo;
                app.login.LoginFormState loginFormState = (app.login.LoginFormState) obj;
                if (loginFormState != null) {
                    button.setEnabled(loginFormState.isDataValid);
                    Integer lastNameError = loginFormState.lastNameError;
                    if (lastNameError != null) {
                        lastNameInput.setError(loginFragment.getString(lastNameError.intValue()));
                        progressBar.setVisibility(View.GONE);
                    } else {
                        // Clearing here removes a message left by an earlier invalid state once
                        // the field becomes valid.
                        lastNameInput.setError(null);
                    }
                    Integer phoneError = loginFormState.phoneNumberError;
                    if (phoneError != null) {
                        phoneInput.setError(loginFragment.getString(phoneError.intValue()));
                        return;
                    } else {
                        phoneInput.setError(null);
                        return;
                    }
                }
                return;
            }
            // Runs on every User value and replaces the StoreLocationObserver with a new one, which
            // captures that User.
            default:
                ((StoreLocationFragment) this.button).getViewModel().getStoreLocationsLiveData().removeObservers(((StoreLocationFragment) this.button).getViewLifecycleOwner());
                ((StoreLocationFragment) this.button).getViewModel().getStoreLocationsLiveData().observe(((StoreLocationFragment) this.button).getViewLifecycleOwner(), new StoreLocationObserver((TextView) this.inputOne, (String) this.inputTwo, (StoreLocationFragment) this.button, (RecyclerView) this.fragment, (Context) this.progressBar, (User) obj));
                return;
        }
    }

    /**
     * Stores the arguments in fields named for the login views, so the default branch reads the
     * fragment from button, the no-data view from inputOne, the store id from inputTwo, the
     * RecyclerView from fragment and the Context from progressBar.
     */
    public FormStateObserver(StoreLocationFragment storeLocationFragment, TextView noDataView, String homeStoreId, RecyclerView recyclerView, Context context) {
        this.kind = 2;
        this.button = storeLocationFragment;
        this.inputOne = noDataView;
        this.inputTwo = homeStoreId;
        this.fragment = recyclerView;
        this.progressBar = context;
    }
}
