/*
 * One class that serves two roles, chosen by how it is called. As a database task, apply reads
 * dropped-event rows from a cursor and groups them by log source into the supplied map. It then
 * fills the supplied builder with per-source metrics, a time window, storage usage and the app
 * namespace, and returns the built client metrics. As a LiveData observer, onChanged uses type to
 * choose between two jobs: switching a message list against its empty view, or handling a
 * password-change result that shows toasts and then navigates back or up. The three Object fields
 * change meaning with the role, so constructor arguments must match it.
 */
package app.messages.async;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.account.ui.ChangePasswordResult;
import app.vallerix.redemption.RewardsMessagesAdapter;

import androidx.core.os.BundleKt;
import com.google.android.datatransport.runtime.logging.Logging;

import com.telvobex.R;
import com.telvobex.ui.homecomponents.messages.MessagesFragment;
import com.telvobex.ui.homecomponents.settings.ChangePasswordFragment;

import metrics.ClientMetrics;
import metrics.TimeWindow;
import metrics.LogEvent;
import metrics.LogSourceMetrics;
import metrics.StorageMetrics;
import metrics.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import eventstore.ConfigHolder;
import eventstore.DatabaseHelper;
import eventstore.StoreConfig;
import eventstore.TimestampedQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Pair;

import androidx.navigation.NavDeepLinkRequest;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.navigation.NavDestination;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;


public final class ResultObserver implements Observer, DatabaseHelper.DatabaseTask {
    /**
     * Meaning depends on role. apply casts the fields to database helper, map and metrics builder.
     * onChanged type 0 casts them to empty-state text, list view and adapter, and any other type
     * to progress bar, password fragment and NavController. A wrong order fails with
     * ClassCastException at the cast.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Read only by onChanged, where 0 selects the message-list branch and any other value the
     * password-result branch; apply ignores it.
     */
    public final int type;

    public ResultObserver(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public Object apply(Object obj) {
        DatabaseHelper databaseHelper = (DatabaseHelper) this.first;
        // The map is filled in place, so any entries already in it when apply runs also become
        // per-source metrics.
        Map map = (Map) this.second;
        ClientMetrics.Builder builder = (ClientMetrics.Builder) this.third;
        // The cursor's columns are read by index as log source (0), numeric drop reason (1) and
        // dropped count (2).
        Cursor cursor = (Cursor) obj;
        Objects.requireNonNull(databaseHelper);
        LogEventDropped.Reason dropReason = LogEventDropped.Reason.REASON_UNKNOWN;
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            int reasonCode = cursor.getInt(1);
            LogEventDropped.Reason eventReason = dropReason;
            // Code 0 and any unrecognised code both end as REASON_UNKNOWN, but only unrecognised
            // codes are logged. Example: code 3 gives PAYLOAD_TOO_BIG, code 6 gives SERVER_ERROR,
            // and code 9 gives a log line plus REASON_UNKNOWN.
            if (reasonCode != 0) {
                if (reasonCode == 1) {
                    eventReason = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                } else if (reasonCode == 2) {
                    eventReason = LogEventDropped.Reason.CACHE_FULL;
                } else if (reasonCode == 3) {
                    eventReason = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                } else if (reasonCode == 4) {
                    eventReason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                } else if (reasonCode == 5) {
                    eventReason = LogEventDropped.Reason.INVALID_PAYLOD;
                } else if (reasonCode != 6) {
                    Logging.d("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", Integer.valueOf(reasonCode));
                } else {
                    eventReason = LogEventDropped.Reason.SERVER_ERROR;
                }
            }
            long eventsDroppedCount = cursor.getLong(2);
            // Rows that repeat a log source append to that source's existing list, so one source
            // can carry several reason counts.
            if (!map.containsKey(logSource)) {
                map.put(logSource, new ArrayList());
            }
            ((List) map.get(logSource)).add(new LogEvent(eventsDroppedCount, eventReason));
        }
        // Each map entry becomes one LogSourceMetrics holding a read-only view of its list,
        // appended to whatever the builder already holds.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            builder.logSourceMetrics.add(new LogSourceMetrics((String) entry.getKey(), Collections.unmodifiableList((List) entry.getValue())));
        }
        long now = databaseHelper.clock.getTime();
        // The window comes from a separate query stamped with the current clock time.
        builder.window = (TimeWindow) databaseHelper.query(new TimestampedQuery(now));
        long pageCount = databaseHelper.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
        long pageSize = databaseHelper.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
        // Storage in use is page size times page count; for example, 4096-byte pages times 250
        // pages gives 1,024,000 bytes.
        long cacheSizeBytes = pageSize * pageCount;
        // The limit comes from the shared store config, which must be set and be a StoreConfig or
        // the cast fails.
        long maxCacheSizeBytes = ((StoreConfig) ConfigHolder.config).maxBytes;
        StorageMetrics storageMetrics = new StorageMetrics(cacheSizeBytes, maxCacheSizeBytes);
        builder.globalMetrics = new GlobalMetrics(storageMetrics);
        builder.appNamespace = databaseHelper.packageName.get();
        // The result gets a read-only view of the builder's list rather than a copy, so later
        // appends to that list show through.
        List logSourceMetrics = Collections.unmodifiableList(builder.logSourceMetrics);
        return new ClientMetrics(builder.window, logSourceMetrics, builder.globalMetrics, builder.appNamespace);
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                {
                    TextView emptyView = (TextView) this.first;
                    RecyclerView messageListView = (RecyclerView) this.second;
                    RewardsMessagesAdapter messagesAdapter = (RewardsMessagesAdapter) this.third;
                    // obj must be a non-null List here. An empty list shows the empty view and
                    // sets the adapter to null, so no old rows stay on screen.
                    List list = (List) obj;
                    if (list.size() != 0 && !list.isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                        messageListView.setAdapter(messagesAdapter);
                        return;
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    messageListView.setAdapter(null);
                    return;
                }
            default:
                {
                    ProgressBar progressBar = (ProgressBar) this.first;
                    Fragment fragment = (ChangePasswordFragment) this.second;
                    NavController navController = (NavController) this.third;
                    // A null result leaves the progress bar and the screen unchanged.
                    ChangePasswordResult changePasswordResult = (ChangePasswordResult) obj;
                    if (changePasswordResult != null) {
                        progressBar.setVisibility(View.GONE);
                        // error holds a string resource id passed to the int overload of
                        // Toast.makeText. error and success are checked separately, so both toasts
                        // can show.
                        if (changePasswordResult.error != null) {
                            Toast.makeText(fragment.getContext(), changePasswordResult.error.intValue(), Toast.LENGTH_SHORT).show();
                        }
                        if (changePasswordResult.success != null) {
                            Toast.makeText(fragment.getContext(), fragment.getString(R.string.alert_password_change_success), Toast.LENGTH_SHORT).show();
                            // When an entry lies below the current one, the screen simply pops.
                            // With nothing to pop, it navigates up by starting a new task stack at
                            // a parent destination.
                            if (navController.getPreviousBackStackEntry() == null) {
                                Activity activity;
                                Intent intent;
                                Bundle extras;
                                activity = fragment.getActivity();
                                if (activity != null) {
                                    intent = activity.getIntent();
                                    if (intent != null) {
                                        // extras stays null when the fragment has no activity or
                                        // the activity has no intent.
                                        extras = intent.getExtras();
                                    } else {
                                        extras = null;
                                    }
                                } else {
                                    extras = null;
                                }
                                int[] deepLinkIds;
                                if (extras != null) {
                                    deepLinkIds = extras.getIntArray("android-support-nav:controller:deepLinkIds");
                                } else {
                                    deepLinkIds = null;
                                }
                                // Without stored deep-link ids, the up target is found by walking
                                // the graph upward from the current destination.
                                if (deepLinkIds == null) {
                                    NavDestination destination = navController.getCurrentDestination();
                                    Intrinsics.checkNotNull(destination);
                                    int destinationId;
                                    NavGraph parent;
                                    // climb to the first parent graph whose start destination is not the child
                                    do {
                                        // Example: current id 5 in graph 3, whose start is 5,
                                        // climbs on to graph 3's parent; if that parent's start is
                                        // 8, the loop stops there. Reaching a destination with no
                                        // parent returns without navigating.
                                        destinationId = destination.getId();
                                        parent = destination.getParent();
                                        destination = parent;
                                        if (destination == null) {
                                            return;
                                        }
                                    } while (parent.getStartDestinationId() == destinationId);
                                    // deepLinkArgs carries the launch intent and any arguments its
                                    // data URI matches in the graph, so the new stack receives
                                    // them.
                                    Bundle deepLinkArgs = new Bundle();
                                    activity = fragment.getActivity();
                                    if (activity != null && activity.getIntent() != null) {
                                        activity = fragment.getActivity();
                                        Intrinsics.checkNotNull(activity);
                                        // Only an intent with a data URI is attached and matched
                                        // against the graph; otherwise the bundle stays empty.
                                        if (activity.getIntent().getData() != null) {
                                            activity = fragment.getActivity();
                                            Intrinsics.checkNotNull(activity);
                                            deepLinkArgs.putParcelable("android-support-nav:controller:deepLinkIntent", activity.getIntent());
                                            NavGraph graph = navController.getGraph();
                                            Intrinsics.checkNotNull(graph);
                                            activity = fragment.getActivity();
                                            Intrinsics.checkNotNull(activity);
                                            Intent launchIntent = activity.getIntent();
                                            // The match request uses the intent's data, action and
                                            // MIME type, and a failed match adds no arguments.
                                            NavDestination.DeepLinkMatch matchDeepLink = graph.matchDeepLink(new NavDeepLinkRequest(launchIntent.getData(), launchIntent.getAction(), launchIntent.getType()));
                                            if (matchDeepLink != null) {
                                                deepLinkArgs.putAll(matchDeepLink.getDestination().addInDefaultArgs(matchDeepLink.getMatchingArgs()));
                                            }
                                        }
                                    }
                                    // A new task stack starts at the parent graph found by the
                                    // climb, with deepLinkArgs, and the current activity is
                                    // finished if the fragment is still attached.
                                    NavDeepLinkBuilder navDeepLinkBuilder = new NavDeepLinkBuilder(navController);
                                    int parentGraphId = destination.getId();
                                    navDeepLinkBuilder.setDestination(parentGraphId, null);
                                    navDeepLinkBuilder.setArguments(deepLinkArgs);
                                    navDeepLinkBuilder.createTaskStackBuilder().startActivities();
                                    activity = fragment.getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.finish();
                                    return;
                                }
                                // With stored ids, the stack is rebuilt only when the controller
                                // reports the deep link as handled; otherwise nothing further
                                // happens.
                                if (navController.getDeepLinkHandled$navigation_runtime_release()) {
                                    activity = fragment.getActivity();
                                    Intrinsics.checkNotNull(activity);
                                    Intent deepLinkIntent = activity.getIntent();
                                    Bundle deepLinkExtras = deepLinkIntent.getExtras();
                                    Intrinsics.checkNotNull(deepLinkExtras);
                                    int[] ids = deepLinkExtras.getIntArray("android-support-nav:controller:deepLinkIds");
                                    Intrinsics.checkNotNull(ids);
                                    List<Integer> deepLinkIdList = kotlin.collections.ArraysKt.toMutableList(ids);
                                    ArrayList deepLinkArgList = deepLinkExtras.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                                    // The last id is the deep link's own target. It and its
                                    // arguments are dropped, so the remaining ids are the
                                    // destinations above it. Example: ids [10, 20, 30] give leaf
                                    // 30 and rebuild 10, then 20.
                                    int leafId = ((Number) kotlin.collections.CollectionsKt.removeLast(deepLinkIdList)).intValue();
                                    // Arguments are removed in step with the ids so that position
                                    // i in each list still refers to the same destination.
                                    if (deepLinkArgList != null) {
                                        kotlin.collections.CollectionsKt.removeLast(deepLinkArgList);
                                    }
                                    // The stack is rebuilt only when the id list is non-empty and
                                    // the resolved id matches the current destination's id. When
                                    // the lookup returns a graph, the resolved id is the id of
                                    // what NavGraph.findStartDestination returns.
                                    if (!deepLinkIdList.isEmpty()) {
                                        NavDestination navDestination = navController.findDestination(leafId, null);
                                        if (navDestination instanceof NavGraph) {
                                            leafId = NavGraph.findStartDestination((NavGraph) navDestination).getId();
                                        }
                                        navDestination = navController.getCurrentDestination();
                                        if (navDestination != null && leafId == navDestination.getId()) {
                                            NavDeepLinkBuilder navDeepLinkBuilder = new NavDeepLinkBuilder(navController);
                                            // The new task gets the original intent plus any
                                            // stored deep-link extras as its arguments.
                                            Bundle bundle = BundleKt.bundleOf(new Pair<>("android-support-nav:controller:deepLinkIntent", deepLinkIntent));
                                            Bundle storedExtras = deepLinkExtras.getBundle("android-support-nav:controller:deepLinkExtras");
                                            if (storedExtras != null) {
                                                bundle.putAll(storedExtras);
                                            }
                                            navDeepLinkBuilder.setArguments(bundle);
                                            int index = 0;
                                            for (Object element : deepLinkIdList) {
                                                int nextIndex = index + 1;
                                                // index turns negative only if the count overflows
                                                // int, and then an exception is thrown instead of
                                                // reading a wrong position.
                                                if (index < 0) {
                                                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                                                    throw null;
                                                }
                                                int destinationId = ((Number) element).intValue();
                                                // With no stored argument list, each destination is
                                                // added without arguments; otherwise the list must
                                                // hold an entry at each index.
                                                Bundle arguments = deepLinkArgList == null ? null
                                                        : (Bundle) deepLinkArgList.get(index);
                                                navDeepLinkBuilder.addDestination(destinationId, arguments);
                                                index = nextIndex;
                                            }
                                            navDeepLinkBuilder.createTaskStackBuilder().startActivities();
                                            // Once the task stack is started, the current activity
                                            // is finished if the fragment is still attached.
                                            Activity nonNull7 = fragment.getActivity();
                                            if (nonNull7 != null) {
                                                nonNull7.finish();
                                            }
                                        }
                                    }
                                }
                            } else {
                                // This path runs only when a previous entry exists, so popping
                                // returns to it.
                                navController.popBackStack();
                            }
                        }
                    }
                    return;
                }
        }
    }
}
