/*
 * Routes one object through many library and app callback interfaces: each instance pairs an
 * integer kind with a target object, and the methods that serve several roles switch on the kind
 * and cast the target to the type that role needs. Roles range from posting a gzip-compressed JSON
 * batch over HTTP and grouping cursor rows into a map, through remote-config activation,
 * push-token lookup and analytics listener registration, to pushing observed users into fragments
 * and view models. The methods without a switch (onComplete, handle, then(Task) and execute) use
 * the target the same way whatever the kind is.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;
import android.database.Cursor;
import android.location.Location;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;


import com.telvobex.MainActivity;
import com.telvobex.R;
import com.telvobex.ui.card.clutchaccount.enrollment.EnrollmentFragment;
import com.telvobex.ui.home.HomeFragment;
import com.telvobex.ui.homecomponents.vallerix.ValleRixRedemptionFragment;
import com.telvobex.ui.homecomponents.settings.SettingsFragment;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.config.RemoteConfigManager;
import androidx.arch.core.util.Function;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import app.account.ui.EmailLoginViewModel;
import app.account.create.LinkNewCardFragment;
import app.login.LoginViewModel;
import app.model.FoodlandLoyaltyCard;
import app.model.User;
import app.vallerix.redemption.RewardsFetchSuspend;
import settings.SettingsViewModel;
import tracking.LocationUpdate;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger;

// Shared callback; the kind picks which behaviour runs on the captured target.
public final class BackendCallback implements Function, OnSuccessListener, Observer, OnCompleteListener<String>, SynchronizationGuard.CriticalSection,
        eventstore.SQLiteEventStore.Function, Deferred.DeferredHandler, Continuation, SuccessContinuation {
    /**
     * Chooses the branch in every method that switches on it; a kind that no case names falls to
     * that method's default branch.
     */
    public final int kind;
    /**
     * Cast on each call to the type the chosen branch expects, so a target of the wrong type fails
     * with ClassCastException at call time rather than at construction.
     */
    public final Object target;

    /**
     * Stores the pair as given; nothing is checked here, so a target or kind mismatch only shows
     * up when a callback fires.
     */
    public BackendCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 8 performs one HTTP POST for the backend held in target and maps the outcome to an
     * HttpResponse; every other kind groups cursor rows into the map held in target.
     */
    @Override
    public Object apply(Object arg) {
        try {
            // Declared outside the switch so the success path of kind 8 can build the response
            // before closing its streams.
            cct.CctTransportBackend.HttpResponse responseObject;
            switch (kind) {
                case 8:
                    cct.CctTransportBackend backend = (cct.CctTransportBackend) target;
                    cct.CctTransportBackend.HttpRequest request = (cct.CctTransportBackend.HttpRequest) arg;
                    Logging.d("CctTransportBackend", "Making request to: %s", request.url);
                    // Opening the connection does not yet contact the server, so the timeouts,
                    // method and headers below must all be set before getOutputStream is called.
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30 seconds; the read timeout comes from the
                    // backend.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.readTimeout);
                    // Output is enabled so a request body can be written; redirects are not
                    // followed automatically, so a 301, 302 or 307 comes back to the caller with
                    // its target URL.
                    connection.setDoOutput(true);
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.2"));
                    // Declares the body as gzip because the JSON is written through a
                    // GZIPOutputStream below.
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    // Only asks for a compressed reply; the body is later decoded as gzip only
                    // when the server's Content-Encoding header says so.
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The key header is added only when the request carries one; with a null key
                    // the request goes out without it.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // This try covers only opening the connection and writing the body; failures
                    // there become synthetic 500 or 400 responses, while later failures propagate.
                    try {
                        // Getting the output stream is where the connection actually opens, so
                        // unreachable or unknown hosts surface here as ConnectException or
                        // UnknownHostException.
                        OutputStream uncompressedOutputStream = connection.getOutputStream();
                        try {
                            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(uncompressedOutputStream);
                            try {
                                backend.dataEncoder.encode(request.requestBody, new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
                                // Closing the gzip stream writes its trailer and closes the
                                // underlying stream, so the body is complete before
                                // getResponseCode sends the request.
                                gzipOutputStream.close();
                                if (uncompressedOutputStream != null) {
                                    uncompressedOutputStream.close();
                                }
                            } catch (Throwable th) {
                                // On a failed write the gzip stream is still closed; any close
                                // failure is attached as suppressed so the original error is the
                                // one rethrown.
                                try {
                                    gzipOutputStream.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                                throw th;
                            }
                        } catch (Throwable th3) {
                            if (uncompressedOutputStream != null) {
                                try {
                                    uncompressedOutputStream.close();
                                } catch (Throwable th4) {
                                    th3.addSuppressed(th4);
                                }
                            }
                            throw th3;
                        }
                    } catch (ConnectException | UnknownHostException e) {
                        Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new cct.CctTransportBackend.HttpResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L);
                    } catch (EncodingException | IOException e2) {
                        Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
                        return new cct.CctTransportBackend.HttpResponse(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L);
                    }
                    // Exceptions from reading the status or headers are not mapped to a code; they
                    // leave through the outer catch and rethrow.
                    int responseCode = connection.getResponseCode();
                    Logging.d("CctTransportBackend", "Status Code: " + responseCode);
                    Logging.d("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
                    Logging.d("CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
                    // A 301, 302 or 307 returns the Location header as the redirect URL, with a
                    // wait of 0, without reading the body.
                    if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == 307) {
                        String location = connection.getHeaderField("Location");
                        return new cct.CctTransportBackend.HttpResponse(responseCode, new URL(location), 0L);
                    }
                    // Any other non-200 status, for example 503, returns just that code with no
                    // redirect and no wait.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return new cct.CctTransportBackend.HttpResponse(responseCode, null, 0L);
                    }
                    // Only a 200 reaches this point, and only then is the body parsed.
                    InputStream inputStream = connection.getInputStream();
                    try {
                        // The reply is unzipped only when its Content-Encoding is exactly "gzip";
                        // otherwise the raw stream is parsed as JSON.
                        InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                ? new GZIPInputStream(inputStream)
                                : inputStream;
                        try {
                            LogResponse logResponse = LogResponse.fromJson(new BufferedReader(new InputStreamReader(responseStream)));
                            // The server's requested delay before the next upload becomes the
                            // third value of the response.
                            long nextRequestWaitMillis = logResponse.getNextRequestWaitMillis();
                            responseObject = new cct.CctTransportBackend.HttpResponse(responseCode, null, nextRequestWaitMillis);
                            // Streams close inner first, then the raw stream, before returning the
                            // built response.
                            if (responseStream != null) {
                                responseStream.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            return responseObject;
                        } catch (Throwable th) {
                            if (responseStream != null) {
                                try {
                                    responseStream.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                            }
                            throw th;
                        }
                    } catch (Throwable th3) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable th4) {
                                th3.addSuppressed(th4);
                            }
                        }
                        throw th3;
                    }
                // Every kind other than 8 lands here; the cursor must hold the id in column 0 and
                // two strings in columns 1 and 2.
                default:
                    Map map = (Map) target;
                    Cursor cursor = (Cursor) arg;
                    // Rows sharing an id collect in one set: rows (5,"a","x") and (5,"b","y")
                    // leave key 5 mapped to a set with two Metadata entries.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        // The lookup boxes the id to a Long, the same key type used by the put
                        // below, so repeated ids find the existing set.
                        Set set = (Set) map.get(id);
                        if (set == null) {
                            set = new HashSet();
                            map.put(Long.valueOf(id), set);
                        }
                        // Each entry is built from columns 1 and 2; the third constructor argument
                        // is always null here.
                        set.add(new eventstore.SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2), null));
                    }
                    // The grouped result is left in the target map; the return value carries
                    // nothing.
                    return null;
            }
        } catch (Throwable thrown) {
            // Passes the original throwable on unchanged, checked exceptions such as IOException
            // included, since apply cannot declare them.
            throw rethrow(thrown);
        }
    }

    /**
     * Kind 1 hands a fresh location to a coroutine; every other kind forwards the Boolean result
     * to the remote config manager held in target.
     */
    @Override
    public void onSuccess(Object arg) {
        switch (kind) {
            case 1:
                MainActivity activity = (MainActivity) target;
                Location location = (Location) arg;
                // The coroutine runs in the activity's lifecycle scope, so it is cancelled when
                // the activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocationUpdate(location, activity, null));
                break;
            default:
                // The argument is cast straight to Boolean, so a success result of any other type
                // fails here.
                RemoteConfigManager.onActivated((RemoteConfigManager) target, (Boolean) arg);
                break;
        }
    }

    /**
     * Ignores the completed task's result; on success it asks the messaging library for a token
     * and stores it in the settings view model.
     */
    @Override
    public void onComplete(com.google.android.gms.tasks.Task task) {
        SettingsFragment fragment = (SettingsFragment) target;
        // On failure the exception is logged and the view model's push token is left as it was.
        if (!task.isSuccessful()) {
            Log.w("Push Notifications", "getInstanceID failed", task.getException());
            return;
        }
        SettingsViewModel settingsViewModel = fragment.getSettingsViewModel();
        FirebaseMessaging instance;
        // The shared messaging instance is obtained while holding the class lock.
        synchronized (FirebaseMessaging.class) {
            instance = FirebaseMessaging.getInstance();
        }
        com.google.android.gms.tasks.Task tokenTask = instance.getToken();
        // Fails fast with NullPointerException when the fragment has no view model, before the
        // token is written.
        Objects.requireNonNull(settingsViewModel);
        // The task's text stands for the push token until the token task succeeds and gives its result.
        settingsViewModel.mutablePushToken.setValue(tokenTask.toString());
        // If the token task fails, this listener never runs and the placeholder text set above
        // remains.
        tokenTask.addOnSuccessListener(token -> {
            settingsViewModel.mutablePushToken.setValue((String) token);
            Log.d("Push Notifications", kotlin.jvm.internal.Intrinsics.stringPlus("getInstanceID Success, Token: ", settingsViewModel.getPushToken().getValue()));
        });
    }

    /**
     * Runs once the analytics provider is available and wires a Crashlytics listener into it, then
     * stores the resulting receivers in the proxy held in target.
     */
    @Override
    public void handle(Provider provider) {
        crashlytics.AnalyticsDeferredProxy deferredProxy = (crashlytics.AnalyticsDeferredProxy) target;
        Logger logger = Logger.getLogger();
        logger.d("AnalyticsConnector now available.");
        AnalyticsConnector connector = (AnalyticsConnector) provider.get();
        CrashlyticsOriginAnalyticsEventLogger eventLogger = new CrashlyticsOriginAnalyticsEventLogger(connector);
        crashlytics.CrashlyticsAnalyticsListener listener = new crashlytics.CrashlyticsAnalyticsListener();
        // Registration is tried first with the "clx" origin; a null handle means it was refused.
        AnalyticsConnector.AnalyticsConnectorHandle handle = connector.registerAnalyticsConnectorListener("clx", listener);
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                        null);
            }
            // Falls back to the "crash" origin; success here logs a warning, and failure of both
            // leaves handle null.
            handle = connector.registerAnalyticsConnectorListener("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics",
                        "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                        null);
            }
        }
        if (handle != null) {
            logger.d("Registered Firebase Analytics listener.");
            BreadcrumbAnalyticsEventReceiver breadcrumbSource = new BreadcrumbAnalyticsEventReceiver();
            // Crashlytics-origin events are logged through a wrapper that blocks for at most 500
            // milliseconds.
            BlockingAnalyticsEventLogger blockingLogger = new BlockingAnalyticsEventLogger(eventLogger, 500, TimeUnit.MILLISECONDS);
            // Pending handlers are copied and both fields are set inside one lock on the
            // proxy. Code that synchronizes on it therefore sees either the old pair or the
            // new one.
            synchronized (deferredProxy) {
                // Hand breadcrumb handlers registered so far to the new source.
                for (BreadcrumbHandler pending : deferredProxy.breadcrumbHandlerList) {
                    breadcrumbSource.registerBreadcrumbHandler(pending);
                }
                listener.breadcrumbEventReceiver = breadcrumbSource;
                listener.crashlyticsOriginEventReceiver = blockingLogger;
                deferredProxy.breadcrumbSource = breadcrumbSource;
                deferredProxy.analyticsEventLogger = blockingLogger;
            }
        } else {
            logger.w("Could not register Firebase Analytics listener; a listener is already registered.");
        }
    }

    /**
     * Delivers an observed User to the target, with the kind selecting which screen or holder
     * receives it.
     */
    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 2:
                LinkNewCardFragment linkFragment = (LinkNewCardFragment) target;
                User linkedUser = (User) value;
                EmailLoginViewModel parentModel = linkFragment.getParentViewModel();
                // postValue is used, so the update reaches observers on the main thread later and
                // may be called from any thread.
                parentModel.loggedInUser.postValue(linkedUser);
                break;
            case 3:
                // Fills the enrollment form from the user, then records the card number of the
                // view model's current user.
                EnrollmentFragment enrollmentFragment = (EnrollmentFragment) target;
                User user = (User) value;
                // A null user skips filling the form but still updates lastCardNumber below.
                if (user != null) {
                    try {
                        EditText lastNameField = enrollmentFragment.lastName;
                        if (lastNameField == null) {
                            // The throw is caught just below, so a missing field stops filling at
                            // that point and leaves any later fields untouched.
                            Intrinsics.throwUninitializedPropertyAccessException("lastName");
                            throw null;
                        }
                        lastNameField.setText(user.lastName);
                        EditText firstNameField = enrollmentFragment.firstName;
                        if (firstNameField == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("firstName");
                            throw null;
                        }
                        firstNameField.setText(user.firstName);
                        EditText birthdayField = enrollmentFragment.birthday;
                        if (birthdayField == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("birthday");
                            throw null;
                        }
                        FoodlandLoyaltyCard foodlandLoyaltyCard = user.foodlandLoyaltyCard;
                        // A user without a loyalty card sets the birthday field to null text.
                        birthdayField.setText(foodlandLoyaltyCard != null ? foodlandLoyaltyCard.birthday : null);
                        EditText phoneField = enrollmentFragment.phone;
                        if (phoneField == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("phone");
                            throw null;
                        }
                        phoneField.setText(user.phone);
                        EditText emailField = enrollmentFragment.email;
                        if (emailField == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("email");
                            throw null;
                        }
                        emailField.setText(user.email);
                    } catch (Exception e) {
                        System.out.println((Object) "Error setting user fields");
                    }
                }
                LoginViewModel loginViewModel = enrollmentFragment.getViewModel();
                // The card number comes from the view model's current user, not from the observed
                // value.
                User currentUser = loginViewModel.getMutableUser().getValue();
                String cardNumber = null;
                if (currentUser != null) {
                    FoodlandLoyaltyCard card = currentUser.foodlandLoyaltyCard;
                    if (card != null) {
                        cardNumber = card.maikaiCardNumber;
                    }
                }
                // String.valueOf turns a missing number into the text "null": with no current user
                // or no card, lastCardNumber becomes "null".
                loginViewModel.lastCardNumber = String.valueOf(cardNumber);
                break;
            case 4:
                HomeFragment homeFragment = (HomeFragment) target;
                User defaultUser = (User) value;
                // A null user is ignored, keeping the previous defaultUser.
                if (defaultUser != null) {
                    homeFragment.defaultUser = defaultUser;
                    break;
                }
                break;
            case 5:
                ValleRixRedemptionFragment redemptionFragment = (ValleRixRedemptionFragment) target;
                User rewardsUser = (User) value;
                // The rewards fetch coroutine is tied to the fragment's lifecycle scope and starts
                // before the balance text is updated.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(redemptionFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RewardsFetchSuspend(redemptionFragment, rewardsUser, null));
                // The user is dereferenced without a check, so this branch requires a non-null user.
                // The coroutine launched above receives the same user.
                FoodlandLoyaltyCard card = rewardsUser.foodlandLoyaltyCard;
                Integer pointsInt = null;
                Double points = card != null ? card.points : null;
                if (points != null) {
                    // Points are truncated toward zero: 12.9 becomes 12 and -3.7 becomes -3.
                    pointsInt = (int) points.doubleValue();
                }
                String pointsString = String.valueOf(pointsInt);
                // String.valueOf of a null Integer is "null", so this test means a points value
                // exists; then the balance text is shown.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(pointsString, "null")) {
                    TextView pointsBalanceDisplay = redemptionFragment.pointsBalanceDisplay;
                    if (pointsBalanceDisplay != null) {
                        pointsBalanceDisplay.setText(redemptionFragment.requireContext().getString(R.string.points_balance, pointsString));
                        break;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pointsBalanceDisplay");
                        throw null;
                    }
                }
                // With no card or no points, the label shows this week's rewards text instead of a
                // balance.
                TextView pointsBalanceDisplay = redemptionFragment.pointsBalanceDisplay;
                if (pointsBalanceDisplay != null) {
                    pointsBalanceDisplay.setText(redemptionFragment.requireContext().getString(R.string.this_weeks_rewards));
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pointsBalanceDisplay");
                    throw null;
                }
            default:
                // Any other kind stores the user in the holder's element, including null.
                kotlin.jvm.internal.Ref.ObjectRef holder = (kotlin.jvm.internal.Ref.ObjectRef) target;
                User loadedUser = (User) value;
                holder.element = loadedUser;
                break;
        }
    }

    /**
     * Kind 14 starts activation of the fetched configs; every other kind returns an already
     * completed task holding the FetchResponse from target.
     */
    @Override
    public Task then(Object result) {
        switch (kind) {
            // Kind 14 ignores its Void argument; the chain depends only on the target's fetched and
            // activated config caches.
            case 14:
                remoteconfig.FirebaseRemoteConfig remoteConfig = (remoteconfig.FirebaseRemoteConfig) target;
                Task<remoteconfig.ConfigContainer> fetchedTask = remoteConfig.fetchedConfigsCache.get();
                Task<remoteconfig.ConfigContainer> activatedTask = remoteConfig.activatedConfigsCache.get();
                // whenAllComplete waits for both cache reads whether they succeed or fail, and the
                // activation continuation then runs on the config's executor.
                return Tasks.whenAllComplete(fetchedTask, activatedTask)
                        .continueWithTask(remoteConfig.executor, new remoteconfig.ActivateContinuation(remoteConfig, fetchedTask, activatedTask));
            default:
                // The argument is ignored; the task is completed at once with the response held in
                // target.
                remoteconfig.ConfigFetchHandler.FetchResponse configResult = (remoteconfig.ConfigFetchHandler.FetchResponse) target;
                return Tasks.forResult(configResult);
        }
    }

    /**
     * Copies the outcome of the given task into the completion source held in target.
     */
    @Override
    public Object then(Task task) {
        TaskCompletionSource completionSource = (TaskCompletionSource) target;
        if (task.isSuccessful()) {
            // trySetResult and trySetException do nothing if the source is already complete, so
            // the first outcome delivered wins.
            completionSource.trySetResult(task.getResult());
        } else {
            Exception failure = task.getException();
            // Requires a failed task to carry an exception; a null one ends in
            // NullPointerException before the source is completed.
            Objects.requireNonNull(failure);
            completionSource.trySetException(failure);
        }
        return null;
    }

    /**
     * Runs as a critical section and resets the uploader's stored client health metrics; the
     * result is always null.
     */
    public Object execute() {
        jobscheduling.Uploader uploader = (jobscheduling.Uploader) target;
        uploader.clientHealthMetricsStore.resetClientMetrics();
        return null;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast happens at run time; the
        // RuntimeException return type lets callers write throw rethrow(x).
        throw (T) thrown;
    }
}
