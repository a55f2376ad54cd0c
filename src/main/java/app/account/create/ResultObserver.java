package app.account.create;

import androidx.navigation.NavController;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import android.net.Network;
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
import app.login.LoginFragment2;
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

/**
 * Same pattern as the callback adapter: type picks the branch, and target and argument are cast
 * for that branch.
 */
public final class ResultObserver implements Observer, SynchronizationGuard.CriticalSection {

    public final int type;
    public final Object target;
    public final Object argument;

    public ResultObserver(Object obj, Object obj2, int i) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object execute() {
        // Type 5 delegates to uploader.c. Any other type passes each map entry's integer value and
        // key to uploader2.i.d under INVALID_PAYLOD, then returns null.
        switch (this.type) {
            case 5:
                i3.k_2 uploader = (i3.k_2) this.target;
                return uploader.c.loadBatch((TransportContext) this.argument);
            default:
                i3.k_2 uploader2 = (i3.k_2) this.target;
                Map map = (Map) this.argument;
                Objects.requireNonNull(uploader2);
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    uploader2.i.recordLogEventDropped(((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            // Types 0 and 1 store network availability from the monitor; the emitted Network is
            // not read.
            case 0:
                LinkNewCardFragment linkNewCardFragment = (LinkNewCardFragment) this.target;
                NetworkMonitor networkMonitor = (NetworkMonitor) this.argument;
                Network network = (Network) obj;
                Intrinsics.checkNotNullParameter(linkNewCardFragment, "this$0");
                Intrinsics.checkNotNullParameter(networkMonitor, "$networkListener");
                linkNewCardFragment.isLinked = networkMonitor.isNetworkAvailable();
                return;
            case 1:
                EnrollmentFragment enrollmentFragment = (EnrollmentFragment) this.target;
                NetworkMonitor networkMonitor2 = (NetworkMonitor) this.argument;
                Boolean network2 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(enrollmentFragment, "this$0");
                Intrinsics.checkNotNullParameter(networkMonitor2, "$networkListener");
                enrollmentFragment.networkAvailable = networkMonitor2.isNetworkAvailable();
                return;
            case 2:
                LoginFragment2 loginFragment2 = (LoginFragment2) this.target;
                ProgressBar progressBar = (ProgressBar) this.argument;
                LoginResult loginResult = (LoginResult) obj;
                Intrinsics.checkNotNullParameter(loginFragment2, "this$0");
                // Each non-null part of the result is handled in turn, so one result can both show
                // an error and navigate. The progress bar is hidden only on the error paths.
                if (loginResult != null) {
                    Integer num = loginResult.error;
                    if (num != null) {
                        loginFragment2.showError(num, null);
                        progressBar.setVisibility(8);
                    }
                    String str = loginResult.errorMessage;
                    if (str != null) {
                        loginFragment2.showError(null, str);
                        progressBar.setVisibility(8);
                    }
                    LoggedInUser loggedInUser = loginResult.success;
                    if (loggedInUser != null) {
                        String string = loginFragment2.getString(R.string.welcome);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.welcome)");
                        String displayName = StringsKt.trim((CharSequence) loggedInUser.displayName).toString();
                        Toast.makeText(loginFragment2.getContext(), string + " " + displayName + "!", 1).show();
                        // Navigates to parentFragmentId. If navController is not set by the time a
                        // result arrives, this ends in an exception.
                        NavController navController = loginFragment2.navController;
                        if (navController != null) {
                            navController.navigate(loginFragment2.parentFragmentId, null, null);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("navController");
                            throw null;
                        }
                    }
                    // Shows the enrollment dialog and then navigates. This can run after the
                    // success branch has already navigated.
                    if (loginResult.reEnroll) {
                        String string2 = loginFragment2.getResources().getString(R.string.re_enroll_message);
                        Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.string.re_enroll_message)");
                        CustomDialog customDialog = loginFragment2.customDialog;
                        if (customDialog == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("customDialog");
                            throw null;
                        }
                        LayoutInflater layoutInflater = loginFragment2.getLayoutInflater();
                        Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
                        customDialog.show(layoutInflater, null, string2, "Enrollment Required", new EnrollmentDialogListener(loginFragment2), null);
                        NavController navController2 = loginFragment2.navController;
                        if (navController2 != null) {
                            navController2.navigate(loginFragment2.parentFragmentId, null, null);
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
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valleRixRedemptionFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "$mainActivity");
                // Every list emission installs a new adapter. The recycler view must be bound
                // before then, or an exception follows.
                RecyclerView recyclerView = valleRixRedemptionFragment.valleRixRecyclerView;
                if (recyclerView != null) {
                    recyclerView.setClickable(true);
                    RecyclerView recyclerView2 = valleRixRedemptionFragment.valleRixRecyclerView;
                    if (recyclerView2 != null) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "it");
                        recyclerView2.setAdapter(new RewardsMessagesAdapter(mainActivity, recyclerView2, list, R.id.navigation_vallerix));
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("valleRixRecyclerView");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("valleRixRecyclerView");
                throw null;
            default:
                // Each user emission registers another ObserverCallbacks on userLiveData with the
                // owner from y(). The emitted User itself is not read.
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                RecyclerView recyclerView3 = (RecyclerView) this.argument;
                User user = (User) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                settingsFragment.getSecondaryViewModel().getSettings().observe(settingsFragment.getViewLifecycleOwner(), new DelegatingCallback(recyclerView3, settingsFragment, 5));
                return;
        }
    }
}
