/*
 * Adapts one object to LiveData's Observer and to a SynchronizationGuard critical section; type
 * chooses the branch, and each branch casts target and argument to its own types. As an observer
 * it copies network availability into the link-new-card or enrollment fragment, reacts to a login
 * result, fills the rewards list or subscribes to settings. As a critical section it either loads
 * an uploader's event batch or records dropped-event counts. The same type value selects unrelated
 * branches in the two methods.
 */
package app.account.create;

import android.view.View;
import androidx.navigation.NavController;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DelegatingCallback;
import dialog.CustomDialog;
import app.login.EnrollmentDialogListener;
import app.login.LoggedInUser;
import app.login.ClutchLoginFragment;
import app.login.LoginResult;
import app.vallerix.redemption.RewardsMessagesAdapter;
import app.model.User;
import app.networking.NetworkMonitor;

import com.telvobex.R;
import com.telvobex.ui.card.clutchaccount.enrollment.EnrollmentFragment;
import com.telvobex.ui.homecomponents.vallerix.ValleRixRedemptionFragment;
import com.telvobex.ui.homecomponents.settings.SettingsFragment;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ResultObserver implements Observer, SynchronizationGuard.CriticalSection {

    /**
     * onChanged handles 0 to 3 and sends any other value to the settings branch. execute handles 5
     * and sends any other value to the dropped-event branch.
     */
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * obj becomes target, obj2 becomes argument and i becomes type.
     */
    public ResultObserver(Object obj, Object obj2, int i) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object execute() {
        // Type 5 loads the batch from the uploader's event store. Any other type records each map
        // entry's integer value and key as dropped under INVALID_PAYLOD, then returns null.
        switch (this.type) {
            case 5:
                jobscheduling.Uploader uploader = (jobscheduling.Uploader) this.target;
                return uploader.eventStore.loadBatch((TransportContext) this.argument);
            default:
                jobscheduling.Uploader uploader2 = (jobscheduling.Uploader) this.target;
                Map map = (Map) this.argument;
                // Map keys are read as strings and values as Integer counts, so a null value fails
                // on unboxing. An empty map records nothing.
                Objects.requireNonNull(uploader2);
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    uploader2.clientHealthMetricsStore.recordLogEventDropped(((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                LinkNewCardFragment linkNewCardFragment = (LinkNewCardFragment) this.target;
                NetworkMonitor networkMonitor = (NetworkMonitor) this.argument;
                // LinkClickListener reads this flag and submits only when it is true.
                linkNewCardFragment.wasOffline = networkMonitor.isNetworkAvailable();
                return;
            case 1:
                EnrollmentFragment enrollmentFragment = (EnrollmentFragment) this.target;
                NetworkMonitor networkMonitor2 = (NetworkMonitor) this.argument;
                enrollmentFragment.networkAvailable = networkMonitor2.isNetworkAvailable();
                return;
            case 2:
                ClutchLoginFragment loginFragment = (ClutchLoginFragment) this.target;
                ProgressBar progressBar = (ProgressBar) this.argument;
                LoginResult loginResult = (LoginResult) obj;
                // A null result does nothing. The four checks below are independent, so one result
                // can trigger several of them: both error displays, for example, or one navigation
                // for success and another for reEnroll.
                if (loginResult != null) {
                    Integer error = loginResult.error;
                    if (error != null) {
                        loginFragment.showError(error, null);
                        // The progress bar is hidden only on the two error paths.
                        progressBar.setVisibility(View.GONE);
                    }
                    String errorMessage = loginResult.errorMessage;
                    if (errorMessage != null) {
                        loginFragment.showError(null, errorMessage);
                        progressBar.setVisibility(View.GONE);
                    }
                    LoggedInUser loggedInUser = loginResult.success;
                    if (loggedInUser != null) {
                        String welcome = loginFragment.getString(R.string.welcome);
                        // The name is trimmed first, so surrounding spaces never reach the toast.
                        // The text is the welcome string, a space, the name and "!".
                        String displayName = StringsKt.trim((CharSequence) loggedInUser.displayName).toString();
                        Toast.makeText(loginFragment.getContext(), welcome + " " + displayName + "!", Toast.LENGTH_LONG).show();
                        // navController is a late-initialized property, so reading it before it is
                        // set throws UninitializedPropertyAccessException.
                        NavController navController = loginFragment.navController;
                        if (navController != null) {
                            navController.navigate(loginFragment.parentFragmentId, null, null);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("navController");
                            throw null;
                        }
                    }
                    if (loginResult.reEnroll) {
                        String reEnrollMessage = loginFragment.getResources().getString(R.string.re_enroll_message);
                        CustomDialog customDialog = loginFragment.customDialog;
                        // The dialog is checked before anything is shown, so a missing dialog ends
                        // the branch before the navigation below.
                        if (customDialog == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("customDialog");
                            throw null;
                        }
                        LayoutInflater layoutInflater = loginFragment.getLayoutInflater();
                        // Shown with a literal title and an EnrollmentDialogListener bound to the
                        // login fragment, and then the fragment navigates to its parent
                        // destination.
                        customDialog.show(layoutInflater, null, reEnrollMessage, "Enrollment Required", new EnrollmentDialogListener(loginFragment), null);
                        NavController navController2 = loginFragment.navController;
                        if (navController2 != null) {
                            navController2.navigate(loginFragment.parentFragmentId, null, null);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("navController");
                            throw null;
                        }
                    }
                }
                return;
            case 3:
                ValleRixRedemptionFragment valleRixRedemptionFragment = (ValleRixRedemptionFragment) this.target;
                androidx.appcompat.app.AppCompatActivity mainActivity = (androidx.appcompat.app.AppCompatActivity) this.argument;
                List list = (List) obj;
                // The field is read twice. If either read is null, the uninitialized-property
                // exception is thrown and the update does not happen.
                RecyclerView recyclerView = valleRixRedemptionFragment.valleRixRecyclerView;
                if (recyclerView != null) {
                    recyclerView.setClickable(true);
                    RecyclerView recyclerView2 = valleRixRedemptionFragment.valleRixRecyclerView;
                    if (recyclerView2 != null) {
                        // A new adapter is installed for each emitted list, built from the
                        // activity, the view, the list and the vallerix navigation id.
                        recyclerView2.setAdapter(new RewardsMessagesAdapter(mainActivity, recyclerView2, list, R.id.navigation_vallerix));
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("valleRixRecyclerView");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("valleRixRecyclerView");
                throw null;
            default:
                // Each user emission registers another settings observer with the view's lifecycle
                // owner. The emitted User itself is not read.
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                RecyclerView recyclerView3 = (RecyclerView) this.argument;
                User user = (User) obj;
                settingsFragment.getSettingsViewModel().getSettings().observe(settingsFragment.getViewLifecycleOwner(), new DelegatingCallback(recyclerView3, settingsFragment, 5));
                return;
        }
    }
}
