/*
 * Adapts one object to five callback interfaces through two untyped slots, target and argument,
 * which each interface method casts to the types it needs. apply reads a transport context's
 * stored events from SQLite and attaches their metadata rows. onSchedule completes a task from a
 * scheduling outcome, and handle passes one provider to two handlers. execute asks an uploader's
 * event store about pending events, and onChanged pushes LiveData updates into fragments. Only
 * onChanged reads type, so a caller must build each instance with slots that match the method that
 * will be called, or the casts throw ClassCastException.
 */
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

public final class CallbackAdapter implements Observer, SynchronizationGuard.CriticalSection, eventstore.SQLiteEventStore.Function, Deferred.DeferredHandler, TransportScheduleCallback {
    /**
     * Picks the onChanged branch: 0, 1 and 2 copy network availability into a fragment, and any
     * other value runs the store-location branch.
     */
    public final int type;
    public final Object target;
    public final Object argument;

    public CallbackAdapter(Object obj, Object obj2, int i) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Runs as an event store database function with the open database as o. Events are loaded
     * first, then a second query fetches metadata for exactly those ids, and the two are merged so
     * the list keeps one PersistedEvent per loaded row, in query order.
     */
    @Override
    public Object apply(Object o) {
        eventstore.SQLiteEventStore databaseHelper = (eventstore.SQLiteEventStore) this.target;
        TransportContext transportContext = (TransportContext) this.argument;
        SQLiteDatabase db = (SQLiteDatabase) o;
        Objects.requireNonNull(databaseHelper);
        ArrayList events = new ArrayList();
        Long contextId = databaseHelper.getTransportContextId(db, transportContext);
        // A null id means no context row was found, so no events are read and the list stays
        // empty.
        if (contextId != null) {
            // The limit argument of the events query comes from the store's load batch size, so it caps
            // how many rows are read.
            eventstore.SQLiteEventStore.tryWithCursor(db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, (String) null, (String) null, (String) null, String.valueOf(databaseHelper.config.getLoadBatchSize())), new EventRowLoader(databaseHelper, events, transportContext));
        }
        // Filled by the cursor callback below; the merge loop reads it as event id mapped to a set
        // of Metadata entries.
        HashMap metadataByEventId = new HashMap();
        StringBuilder selection = new StringBuilder("event_id IN (");
        // Builds a comma-separated id list with no trailing comma; for ids 4, 7 and 9 the
        // selection becomes "event_id IN (4,7,9)". With no events it is "event_id IN ()" and the
        // metadata query still runs.
        for (int i = 0; i < events.size(); i++) {
            selection.append(((PersistedEvent) events.get(i)).getId());
            if (i < events.size() - 1) {
                selection.append(',');
            }
        }
        selection.append(')');
        eventstore.SQLiteEventStore.tryWithCursor(db.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), (String[]) null, (String) null, (String) null, (String) null), new BackendCallback(metadataByEventId, 10));
        // set on the list iterator replaces an element in place, so order and size stay the same
        // while an event is swapped for a copy that carries its metadata. Events with no metadata
        // rows stay as loaded.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent event = (PersistedEvent) listIterator.next();
            if (metadataByEventId.containsKey(event.getId())) {
                EventInternal.Builder builder = event.getEvent().toBuilder();
                for (eventstore.SQLiteEventStore.Metadata entry : (Set<eventstore.SQLiteEventStore.Metadata>) metadataByEventId.get(event.getId())) {
                    builder.addMetadata(entry.key, entry.value);
                }
                long id = event.getId();
                TransportContext eventContext = event.getTransportContext();
                EventInternal eventWithMetadata = builder.build();
                // The new PersistedEvent keeps the original id and transport context; only the
                // event body gains the metadata pairs.
                listIterator.set(PersistedEvent.create(id, eventContext, eventWithMetadata));
            }
        }
        return events;
    }

    /**
     * A null exception means scheduling succeeded, and the task gets the report held in argument;
     * otherwise the task fails with that exception. The try variants leave an already completed
     * task as it is instead of throwing.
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
     * Calls target's handler and then argument's handler with the same provider. An exception from
     * the first stops the second.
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
        switch (this.type) {
            case 0:
                CreateAccountFragment createAccountFragment = (CreateAccountFragment) this.target;
                NetworkMonitor networkMonitor = (NetworkMonitor) this.argument;
                Boolean network = (Boolean) value;
                // The flag is read from the monitor, not from the emitted value.
                createAccountFragment.networkAvailable = networkMonitor.isNetworkAvailable();
                return;
            case 1:
                LinkExistingCardFragment linkExistingCardFragment = (LinkExistingCardFragment) this.target;
                NetworkMonitor networkMonitor2 = (NetworkMonitor) this.argument;
                linkExistingCardFragment.networkAvailable = networkMonitor2.isNetworkAvailable();
                return;
            case 2:
                MessagesFragment messagesFragment = (MessagesFragment) this.target;
                NetworkMonitor networkMonitor3 = (NetworkMonitor) this.argument;
                messagesFragment.networkAvailable = networkMonitor3.isNetworkAvailable();
                return;
            default:
                ScannerFragment scannerFragment = (ScannerFragment) this.target;
                String homeStore = (String) this.argument;
                List storeLocations = (List) value;
                scannerFragment.storeLocations = storeLocations;
                // The user is read again on each pass. If no location matches, the loop ends and
                // NoSuchElementException is thrown; this includes an empty list and a null user or
                // home store id. A null storeNum fails checkNotNull, and a non-numeric one fails
                // parseInt.
                for (StoreLocation storeLocation : (List<StoreLocation>) storeLocations) {
                    String storeNum = storeLocation.getStoreNum();
                    Intrinsics.checkNotNull(storeNum);
                    int storeId = Integer.parseInt(storeNum);
                    User user = scannerFragment.getHomeViewModel().getUser().getValue();
                    Integer homeStoreId = null;
                    HomeStore userSettings = user != null ? user.userSettings : null;
                    if (userSettings != null && (homeStoreId = userSettings.homeStoreId) != null && storeId == homeStoreId.intValue()) {
                        String storeName = storeLocation.getStoreName();
                        // A missing store name falls back to the homeStore string held in
                        // argument. Without an action bar no title is set, but the first match
                        // still ends the method.
                        if (storeName != null) {
                            ActionBar actionBar = scannerFragment.supportActionBar;
                            if (actionBar != null) {
                                actionBar.setTitle(storeName);
                                return;
                            }
                            return;
                        }
                        ActionBar actionBar2 = scannerFragment.supportActionBar;
                        if (actionBar2 != null) {
                            actionBar2.setTitle(homeStore);
                            return;
                        }
                        return;
                    }
                }
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
    }

    /**
     * Answers for the transport context held in argument and runs as a SynchronizationGuard
     * critical section.
     */
    @Override
    public Object execute() {
        jobscheduling.Uploader uploader = (jobscheduling.Uploader) this.target;
        TransportContext transportContext = (TransportContext) this.argument;
        return uploader.eventStore.hasPendingEventsFor(transportContext);
    }
}
