package app.account.create;

import kotlin.jvm.internal.Intrinsics;
import android.database.sqlite.SQLiteDatabase;
import android.net.Network;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Observer;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import app.callbacks.BackendCallback;
import app.events.EventRowLoader;
import app.model.User;
import app.model.HomeStore;
import app.networking.NetworkMonitor;

import com.telvobex.model.StoreLocation;
import com.telvobex.ui.homecomponents.messages.MessagesFragment;
import com.telvobex.ui.homecomponents.scanner.ScannerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

/**
 * One adapter serves several callback interfaces. Only onChanged branches on type. The other
 * methods cast target and argument to the types they expect, so a mismatched pairing fails with
 * ClassCastException.
 */
public final class CallbackAdapter implements Observer, SynchronizationGuard.CriticalSection, j3.o_2.b_2, Deferred.DeferredHandler, TransportScheduleCallback {
    public final int type;
    public final Object target;
    public final Object argument;

    public CallbackAdapter(Object obj, Object obj2, int i) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Loads the events for one transport context and then attaches each event's metadata rows. The
     * list keeps the order of the events query.
     */
    @Override
    public Object apply(Object o) {
        j3.o_2 databaseHelper = (j3.o_2) this.target;
        TransportContext transportContext = (TransportContext) this.argument;
        SQLiteDatabase sQLiteDatabase2 = (SQLiteDatabase) o;
        Objects.requireNonNull(databaseHelper);
        ArrayList arrayList = new ArrayList();
        Long contextId = databaseHelper.g(sQLiteDatabase2, transportContext);
        // A null context id skips the events query, so the list stays empty and no metadata is
        // attached.
        if (contextId != null) {
            // The limit argument of the events query comes from databaseHelper.u.c(), so it caps
            // how many rows are read.
            j3.o_2.k(sQLiteDatabase2.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, (String) null, (String) null, (String) null, String.valueOf(databaseHelper.u.c())), new EventRowLoader(databaseHelper, arrayList, transportContext));
        }
        HashMap hashMap = new HashMap();
        // Builds the id list for the metadata query. For example, ids 4 and 7 give "event_id IN
        // (4,7)". With no events it is "event_id IN ()", which SQLite accepts and which matches
        // nothing.
        StringBuilder selection = new StringBuilder("event_id IN (");
        for (int i = 0; i < arrayList.size(); i++) {
            selection.append(((PersistedEvent) arrayList.get(i)).getId());
            if (i < arrayList.size() - 1) {
                selection.append(',');
            }
        }
        selection.append(')');
        j3.o_2.k(sQLiteDatabase2.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), (String[]) null, (String) null, (String) null, (String) null), new BackendCallback(hashMap, 10));
        // Events are replaced in place through the iterator, which keeps their positions. Events
        // with no metadata entry stay as they were loaded.
        ListIterator listIterator = arrayList.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent event = (PersistedEvent) listIterator.next();
            if (hashMap.containsKey(event.getId())) {
                EventInternal.Builder builder = event.getEvent().toBuilder();
                for (j3.o_2.c_2 entry : (Set<j3.o_2.c_2>) hashMap.get(event.getId())) {
                    builder.addMetadata(entry.a, entry.b);
                }
                long id = event.getId();
                TransportContext query3 = event.getTransportContext();
                EventInternal build = builder.build();
                // The replacement keeps the event's id and context and only swaps in the object
                // rebuilt with the metadata entries.
                listIterator.set(PersistedEvent.create(id, query3, build));
            }
        }
        return arrayList;
    }

    /**
     * Exactly one completion call is made: the exception if one is given, otherwise the stored
     * result.
     */
    @Override
    public void onSchedule(Exception exc) {
        TaskCompletionSource completionSource = (TaskCompletionSource) this.target;
        CrashlyticsReportWithSessionId result = (CrashlyticsReportWithSessionId) this.argument;
        if (exc != null) {
            completionSource.trySetException(exc);
        } else {
            completionSource.trySetResult(result);
        }
    }

    /**
     * Passes one result to both listeners, target first and then argument.
     */
    @Override
    public void handle(Provider taskResult) {
        Deferred.DeferredHandler firstListener = (Deferred.DeferredHandler) this.target;
        Deferred.DeferredHandler secondListener = (Deferred.DeferredHandler) this.argument;
        firstListener.handle(taskResult);
        secondListener.handle(taskResult);
    }

    @Override
    public void onChanged(Object value) {
        // Types 0 to 2 store network availability as reported by the monitor; the emitted Network
        // itself is not read. Any other type handles store locations for the scanner.
        switch (this.type) {
            case 0:
                CreateAccountFragment createAccountFragment = (CreateAccountFragment) this.target;
                NetworkMonitor networkMonitor = (NetworkMonitor) this.argument;
                Boolean network = (Boolean) value;
                Intrinsics.checkNotNullParameter(createAccountFragment, "this$0");
                Intrinsics.checkNotNullParameter(networkMonitor, "$networkListener");
                createAccountFragment.loggedIn = networkMonitor.isNetworkAvailable();
                return;
            case 1:
                LinkExistingCardFragment linkExistingCardFragment = (LinkExistingCardFragment) this.target;
                NetworkMonitor networkMonitor2 = (NetworkMonitor) this.argument;
                Boolean network2 = (Boolean) value;
                Intrinsics.checkNotNullParameter(linkExistingCardFragment, "this$0");
                Intrinsics.checkNotNullParameter(networkMonitor2, "$networkListener");
                linkExistingCardFragment.cardSavingEnabled = networkMonitor2.isNetworkAvailable();
                return;
            case 2:
                MessagesFragment messagesFragment = (MessagesFragment) this.target;
                NetworkMonitor networkMonitor3 = (NetworkMonitor) this.argument;
                Boolean network3 = (Boolean) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messagesFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(networkMonitor3, "$networkListener");
                messagesFragment.networkAvailable = networkMonitor3.isNetworkAvailable();
                return;
            default:
                ScannerFragment scannerFragment = (ScannerFragment) this.target;
                String str = (String) this.argument;
                List list = (List) value;
                Intrinsics.checkNotNullParameter(scannerFragment, "this$0");
                Intrinsics.checkNotNullParameter(str, "$homeStore");
                Intrinsics.checkNotNullExpressionValue(list, "it");
                scannerFragment.storeLocations = list;
                // Only the first store whose id matches the user's home store id is used. Its name
                // becomes the title, or homeStore when the name is null. With no match, an empty
                // list or no user, NoSuchElementException is thrown.
                for (StoreLocation storeLocation : (List<StoreLocation>) list) {
                    String str2 = storeLocation.getStoreNum();
                    Intrinsics.checkNotNull(str2);
                    // A storeId that is not numeric throws NumberFormatException and stops the
                    // scan.
                    int parseInt = Integer.parseInt(str2);
                    User user = scannerFragment.getHomeViewModel().getUser().getValue();
                    Integer num = null;
                    HomeStore userDetails = user != null ? user.userSettings : null;
                    if (userDetails != null && (num = userDetails.homeStoreId) != null && parseInt == num.intValue()) {
                        String str3 = storeLocation.getStoreName();
                        if (str3 != null) {
                            ActionBar actionBar = scannerFragment.supportActionBar;
                            if (actionBar != null) {
                                actionBar.setTitle(str3);
                                return;
                            }
                            return;
                        }
                        ActionBar actionBar2 = scannerFragment.supportActionBar;
                        if (actionBar2 != null) {
                            actionBar2.setTitle(str);
                            return;
                        }
                        return;
                    }
                }
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
    }

    @Override
    public Object execute() {
        i3.k_2 uploader = (i3.k_2) this.target;
        TransportContext transportContext = (TransportContext) this.argument;
        return uploader.c.hasPendingEventsFor(transportContext);
    }
}
