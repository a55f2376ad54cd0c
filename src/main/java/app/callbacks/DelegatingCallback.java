package app.callbacks;

import android.database.sqlite.SQLiteDatabase;
import android.net.Network;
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
import app.function.ResultCallback;
import com.google.android.datatransport.Encoding;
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
 * Holds two captured objects plus a kind, so one class can serve as a ResultCallback, an Observer
 * or a DatabaseTask. The cast types of first and second depend entirely on kind, so a mismatched
 * pair fails with ClassCastException on first use.
 */
public final class DelegatingCallback implements ResultCallback, Observer, DatabaseHelper.DatabaseTask {
    
    // Selects which of the merged callback bodies runs
    public final int kind;
    public final Object first;
    public final Object second;
    
    /**
     * Argument order matters: object1 becomes first and object2 becomes second, and each case
     * casts them to fixed types.
     */
    public DelegatingCallback(Object object1, Object object2, int discriminant) {
        this.kind = discriminant;
        this.first = object1;
        this.second = object2;
    }
    
    @Override
    public Object apply(Object value) {
        // Kind 0 runs a statement. Any other kind is treated as the event lookup, so kinds 1 to 4
        // arriving here fail on the DatabaseHelper cast.
        switch (kind) {
            case 0: {
                String name = (String) first;
                Object[] arguments = (Object[]) second;
                ((SupportSQLiteDatabase) value).execSQL(name, arguments);
                return null;
            }
            default: {
                DatabaseHelper common = (DatabaseHelper) first;
                TransportContext event = (TransportContext) second;
                SQLiteDatabase database = (SQLiteDatabase) value;
                Encoding logger = DatabaseHelper.logger;
                // A null context id means no lookup is possible, so the answer is false without
                // querying.
                Long id = common.getContextId(database, event);
                // The lookup uses a readable database obtained from common, not the database
                // passed in. LIMIT 1 plus CURSOR_MOVE_NEXT turns the cursor into a yes or no: true
                // when at least one events row has this context id.
                Boolean result = id == null ? Boolean.FALSE : (Boolean) DatabaseHelper.readFirst(
                    common.getReadableDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                        new String[]{id.toString()}),
                    SharedCallbacks.CURSOR_MOVE_NEXT
                );
                return result;
            }
        }
    }
    
    @Override
    public void onChanged(Object proxy) {
        // Kinds 1 to 4 are handled explicitly. Every other value, including 0, falls through to
        // the settings list case.
        switch (kind) {
            case 1: {
                DigitalCardFragment fragment = (DigitalCardFragment) first;
                NetworkMonitor monitor = (NetworkMonitor) second;
                Network network = (Network) proxy;
                int value = DigitalCardFragment.UNSET;
                // These checks throw if the captured fragment or monitor is null, before any state
                // changes.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(monitor, "$networkListener");
                // The reported Network is not read. Each change re-queries the monitor, so
                // connected reflects current availability rather than that particular network.
                fragment.connected = monitor.isNetworkAvailable();
                return;
            }
            case 2: {
                LinkExistingCardFragment fragment = (LinkExistingCardFragment) first;
                ProgressBar bar = (ProgressBar) second;
                LinkingResult event = (LinkingResult) proxy;
                int state = LinkExistingCardFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null emission is ignored and leaves the progress bar as it is.
                if (event == null) {
                    return;
                }
                
                Integer result = event.error;
                // error holds a string resource id, and the bar is hidden only here. An event
                // carrying both error and success shows both toasts.
                if (result != null) {
                    int text = result;
                    Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show();
                    bar.setVisibility(View.GONE);
                }
                
                // On success the screen moves to the card destination. The progress bar is not
                // hidden on this path.
                if (event.success != null) {
                    String message = fragment.getString(com.telvobex.R.string.alert_linking_success);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.alert_linking_success)");
                    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show();
                    NavController controller = fragment.navController;
                    // Navigating before navController is assigned throws instead of doing nothing.
                    if (controller == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    controller.navigate(com.telvobex.R.id.navigation_card, null, null);
                    return;
                }
                return;
            }
            case 3: {
                Button button = (Button) first;
                EnrollmentFragment fragment = (EnrollmentFragment) second;
                EnrollmentFormState form = (EnrollmentFormState) proxy;
                int signal = EnrollmentFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                
                // A null form state leaves the button and all field errors unchanged.
                if (form != null) {
                    // Every field is visited on each emission. A non-null error id sets that
                    // field's message, and a null one clears any earlier message, so errors vanish
                    // as input is corrected.
                    button.setEnabled(form.isDataValid);
                    Integer log = form.cardNumberError;
                    if (log != null) {
                        EditText text = fragment.maikaiCardNumber;
                        // Each field view must be bound before a form state arrives. An unbound
                        // view throws with the field's name.
                        if (text == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("maikaiCardNumber");
                            throw null;
                        }
                        EnrollmentFieldBinder.showError(log, fragment, text);
                    } else {
                        EditText text = fragment.maikaiCardNumber;
                        if (text == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("maikaiCardNumber");
                            throw null;
                        }
                        text.setError(null);
                    }
                    
                    log = form.lastNameError;
                    if (log != null) {
                        EditText text = fragment.lastName;
                        if (text == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("lastName");
                            throw null;
                        }
                        EnrollmentFieldBinder.showError(log, fragment, text);
                    } else {
                        EditText text = fragment.lastName;
                        if (text == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("lastName");
                            throw null;
                        }
                        text.setError(null);
                    }
                    
                    log = form.firstNameError;
                    if (log != null) {
                        EditText text = fragment.firstName;
                        if (text == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("firstName");
                            throw null;
                        }
                        EnrollmentFieldBinder.showError(log, fragment, text);
                    } else {
                        EditText text = fragment.firstName;
                        if (text == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("firstName");
                            throw null;
                        }
                        text.setError(null);
                    }
                    
                    log = form.birthdayError;
                    if (log != null) {
                        EditText text = fragment.birthday;
                        if (text == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("birthday");
                            throw null;
                        }
                        EnrollmentFieldBinder.showError(log, fragment, text);
                    } else {
                        EditText text = fragment.birthday;
                        if (text == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("birthday");
                            throw null;
                        }
                        text.setError(null);
                    }
                    
                    log = form.zipCodeError;
                    if (log != null) {
                        EditText text = fragment.zipCode;
                        if (text == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("zipCode");
                            throw null;
                        }
                        EnrollmentFieldBinder.showError(log, fragment, text);
                    } else {
                        EditText text = fragment.zipCode;
                        if (text == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("zipCode");
                            throw null;
                        }
                        text.setError(null);
                    }
                    
                    log = form.phoneNumberError;
                    if (log != null) {
                        EditText text = fragment.phone;
                        if (text == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("phone");
                            throw null;
                        }
                        EnrollmentFieldBinder.showError(log, fragment, text);
                    } else {
                        EditText text = fragment.phone;
                        if (text == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("phone");
                            throw null;
                        }
                        text.setError(null);
                    }
                    
                    log = form.emailError;
                    if (log != null) {
                        EditText text = fragment.email;
                        if (text == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("email");
                            throw null;
                        }
                        EnrollmentFieldBinder.showError(log, fragment, text);
                    } else {
                        EditText text = fragment.email;
                        if (text == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("email");
                            throw null;
                        }
                        text.setError(null);
                    }
                }
                return;
            }
            case 4: {
                ValleRixRedemptionFragment fragment = (ValleRixRedemptionFragment) first;
                NetworkMonitor monitor = (NetworkMonitor) second;
                Boolean network = (Boolean) proxy;
                int value = ValleRixRedemptionFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(monitor, "$networkListener");
                // Same pattern as kind 1: availability is read fresh from the monitor rather than
                // from the reported network, and stored in hasRewards.
                fragment.hasRewards = monitor.isNetworkAvailable();
                return;
            }
            default: {
                // first is the list's RecyclerView, second the settings fragment, and the emitted
                // value is the settings list.
                RecyclerView recycler = (RecyclerView) first;
                SettingsFragment fragment = (SettingsFragment) second;
                List data = (List) proxy;
                int id = SettingsFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null list throws here rather than building an adapter.
                Intrinsics.checkNotNullExpressionValue(data, "settingsList");
                NavController controller = fragment.navController;
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                SettingsViewModel model = fragment.getSecondaryViewModel();
                // The adapter takes the model from getSecondaryViewModel before the one from
                // settingsViewModelLazy, in that order.
                LoginViewModel model2 = (LoginViewModel) fragment.settingsViewModelLazy.getValue();
                // A new adapter is set on every emission and replaces the previous one.
                recycler.setAdapter(new SettingsAdapter(data, controller, model, model2));
                return;
            }
        }
    }
}
