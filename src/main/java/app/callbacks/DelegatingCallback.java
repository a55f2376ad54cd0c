/*
 * Binds captured pairs of objects to either a database task or a LiveData-style observer, with
 * kind picking one body from each switch. apply runs only kind 0 explicitly, executing SQL with
 * bind arguments; any other kind checks whether the events table holds a row for a transport
 * context. onChanged runs kinds 1 to 4 explicitly, updating a fragment from a network monitor, a
 * linking result or an enrollment form state; any other kind rebuilds a settings list adapter. The
 * three fields are set once in the constructor and never change. The kind must match the interface
 * the object is registered under: new DelegatingCallback(sql, args, 0).apply(db) runs sql, but the
 * same object's onChanged falls to the default case and fails casting sql to RecyclerView.
 */
package app.callbacks;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.telvobex.ui.card.clutchaccount.enrollment.EnrollmentFragment;
import com.telvobex.ui.homecomponents.vallerix.ValleRixRedemptionFragment;
import com.telvobex.ui.homecomponents.settings.SettingsFragment;

import app.account.create.LinkExistingCardFragment;
import app.account.create.LinkingResult;
import app.database.DatabaseHelper;
import app.enrollment.EnrollmentFormState;
import app.login.LoginViewModel;
import app.networking.NetworkMonitor;
import com.google.android.datatransport.runtime.TransportContext;
import androidx.sqlite.db.SupportSQLiteDatabase;
import app.ui.card.DigitalCardFragment;
import kotlin.jvm.internal.Intrinsics;
import settings.SettingsAdapter;
import settings.SettingsViewModel;

import java.util.List;

/**
 * Holds two captured objects plus a kind, so one class can serve as an Observer or an event-store
 * DatabaseTask. The cast types of first and second depend entirely on kind, so a mismatched
 * pair fails with ClassCastException on first use.
 */
public final class DelegatingCallback implements Observer, DatabaseHelper.DatabaseTask {
    
    // Selects which of the merged callback bodies runs
    public final int kind;
    /**
     * Kinds 0 and 4 use first as the SQL string and the fragment; other kinds use the event store,
     * the fragment, the recycler view or the button.
     */
    public final Object first;
    /**
     * Paired with first per kind: bind arguments, a transport context, a network monitor, a
     * progress bar, or a fragment.
     */
    public final Object second;
    
    /**
     * Argument order matters: each case casts first and second to fixed types.
     */
    public DelegatingCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public Object apply(Object value) {
        // Only kind 0 is matched here, so kinds 1 to 4 and every other value reach the event
        // lookup.
        switch (kind) {
            case 0: {
                String sql = (String) first;
                Object[] bindArgs = (Object[]) second;
                ((SupportSQLiteDatabase) value).execSQL(sql, bindArgs);
                return null;
            }
            default: {
                DatabaseHelper eventStore = (DatabaseHelper) first;
                TransportContext transportContext = (TransportContext) second;
                SQLiteDatabase database = (SQLiteDatabase) value;
                // A null id means no context row exists, so the events query is skipped and FALSE
                // is returned.
                Long contextId = eventStore.getContextId(database, transportContext);
                // The lookup uses a readable database obtained from the event store, not the
                // database passed in. LIMIT 1 plus CURSOR_MOVE_NEXT turns the cursor into a yes or
                // no: true when at least one events row has this context id.
                return contextId == null ? Boolean.FALSE : (Boolean) DatabaseHelper.readFirst(
                    eventStore.getReadableDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                        new String[]{contextId.toString()}),
                    SharedCallbacks.CURSOR_MOVE_NEXT
                );
            }
        }
    }
    
    @Override
    public void onChanged(Object value) {
        // The observed value is ignored by kinds 1 and 4, which only use the emission as a
        // trigger.
        switch (kind) {
            case 1: {
                DigitalCardFragment fragment = (DigitalCardFragment) first;
                NetworkMonitor monitor = (NetworkMonitor) second;
                // Stores the monitor's current availability on the fragment; nothing else is
                // refreshed here.
                fragment.connected = monitor.isNetworkAvailable();
                return;
            }
            case 2: {
                LinkExistingCardFragment fragment = (LinkExistingCardFragment) first;
                ProgressBar bar = (ProgressBar) second;
                LinkingResult linkingResult = (LinkingResult) value;
                // A null result changes nothing, so the progress bar keeps its current visibility.
                if (linkingResult == null) {
                    return;
                }
                
                Integer errorId = linkingResult.error;
                // error holds a string resource id, and the bar is hidden only here. A result
                // carrying both error and success shows both toasts.
                if (errorId != null) {
                    Toast.makeText(fragment.requireContext(), errorId, Toast.LENGTH_SHORT).show();
                    bar.setVisibility(View.GONE);
                }
                
                if (linkingResult.success != null) {
                    // The success message is resolved from the fragment's resources and shown as a
                    // long toast, unlike the short error toast.
                    String message = fragment.getString(com.telvobex.R.string.alert_linking_success);
                    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show();
                    NavController controller = fragment.navController;
                    // navController acts as a late-initialized property: if it was never set, the
                    // helper throws an exception naming it, so navigate never receives null.
                    if (controller == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    // Navigates to the card destination with no arguments and no navigation
                    // options; control returns right after.
                    controller.navigate(com.telvobex.R.id.navigation_card, null, null);
                    return;
                }
                return;
            }
            case 3: {
                Button button = (Button) first;
                EnrollmentFragment fragment = (EnrollmentFragment) second;
                EnrollmentFormState form = (EnrollmentFormState) value;

                // A null form state leaves the button and all fields untouched.
                if (form != null) {
                    // The submit button is enabled exactly when the whole form is valid,
                    // independent of which field errors follow.
                    button.setEnabled(form.isDataValid);
                    // Each of the seven fields follows the same pattern in a fixed order: an error
                    // id shows that message, while a null id clears it, so a corrected field loses
                    // its earlier error. If a field is not yet bound, the exception stops
                    // processing and later fields keep their old state.
                    Integer errorId = form.cardNumberError;
                    if (errorId != null) {
                        EditText field = fragment.maikaiCardNumber;
                        if (field == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("maikaiCardNumber");
                            throw null;
                        }
                        // Passes the resource id, the fragment and the target field to the shared
                        // binder, which displays the message.
                        EnrollmentFieldBinder.showError(errorId, fragment, field);
                    } else {
                        EditText field = fragment.maikaiCardNumber;
                        if (field == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("maikaiCardNumber");
                            throw null;
                        }
                        // EditText.setError(null) removes any error icon and message from the
                        // field.
                        field.setError(null);
                    }
                    
                    // Same update as the card number field, applied to the last name field.
                    errorId = form.lastNameError;
                    if (errorId != null) {
                        EditText field = fragment.lastName;
                        if (field == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("lastName");
                            throw null;
                        }
                        EnrollmentFieldBinder.showError(errorId, fragment, field);
                    } else {
                        EditText field = fragment.lastName;
                        if (field == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("lastName");
                            throw null;
                        }
                        field.setError(null);
                    }
                    
                    // The first name is checked after the last name; the order only affects which
                    // unbound field throws first.
                    errorId = form.firstNameError;
                    if (errorId != null) {
                        EditText field = fragment.firstName;
                        if (field == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("firstName");
                            throw null;
                        }
                        EnrollmentFieldBinder.showError(errorId, fragment, field);
                    } else {
                        EditText field = fragment.firstName;
                        if (field == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("firstName");
                            throw null;
                        }
                        field.setError(null);
                    }
                    
                    // Same pattern for the birthday field.
                    errorId = form.birthdayError;
                    if (errorId != null) {
                        EditText field = fragment.birthday;
                        if (field == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("birthday");
                            throw null;
                        }
                        EnrollmentFieldBinder.showError(errorId, fragment, field);
                    } else {
                        EditText field = fragment.birthday;
                        if (field == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("birthday");
                            throw null;
                        }
                        field.setError(null);
                    }
                    
                    errorId = form.zipCodeError;
                    if (errorId != null) {
                        EditText field = fragment.zipCode;
                        if (field == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("zipCode");
                            throw null;
                        }
                        EnrollmentFieldBinder.showError(errorId, fragment, field);
                    } else {
                        EditText field = fragment.zipCode;
                        if (field == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("zipCode");
                            throw null;
                        }
                        field.setError(null);
                    }
                    
                    // The phone number error goes to the field named phone.
                    errorId = form.phoneNumberError;
                    if (errorId != null) {
                        EditText field = fragment.phone;
                        if (field == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("phone");
                            throw null;
                        }
                        EnrollmentFieldBinder.showError(errorId, fragment, field);
                    } else {
                        EditText field = fragment.phone;
                        if (field == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("phone");
                            throw null;
                        }
                        field.setError(null);
                    }
                    
                    // The email field is the last one updated.
                    errorId = form.emailError;
                    if (errorId != null) {
                        EditText field = fragment.email;
                        if (field == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("email");
                            throw null;
                        }
                        EnrollmentFieldBinder.showError(errorId, fragment, field);
                    } else {
                        EditText field = fragment.email;
                        if (field == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("email");
                            throw null;
                        }
                        field.setError(null);
                    }
                }
                return;
            }
            case 4: {
                ValleRixRedemptionFragment fragment = (ValleRixRedemptionFragment) first;
                NetworkMonitor monitor = (NetworkMonitor) second;
                // Same pattern as kind 1: availability is read fresh from the monitor rather than
                // from the reported network.
                fragment.networkAvailable = monitor.isNetworkAvailable();
                return;
            }
            default: {
                // Reached by kind 5 and any unmatched kind; value must be a List of settings
                // entries.
                RecyclerView recycler = (RecyclerView) first;
                SettingsFragment fragment = (SettingsFragment) second;
                List data = (List) value;
                // The controller is checked before either view model is fetched, so an unbound
                // controller throws before any view model is obtained.
                NavController controller = fragment.navController;
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                SettingsViewModel settingsViewModel = fragment.getSettingsViewModel();
                // The adapter takes the settings view model before the login view model, in that
                // order.
                LoginViewModel loginViewModel = fragment.loginViewModelLazy.getValue();
                // Every emission installs a new adapter, replacing the previous one and its data.
                recycler.setAdapter(new SettingsAdapter(data, controller, settingsViewModel, loginViewModel));
                return;
            }
        }
    }
}
