package app.messages.async;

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
import metrics.GlobalMetrics;
import metrics.LogEvent;
import metrics.LogEventsPerSource;
import metrics.StorageMetrics;
import metrics.StorageMetricsWrapper;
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

import com.google.android.datatransport.Encoding;

/**
 * One class covers three roles, chosen by type and by which interface method runs. The three
 * fields hold different objects per role and are cast on use.
 */
public final class ResultObserver implements Observer, DatabaseHelper.DatabaseTask {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int type;

    public ResultObserver(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Builds a metrics snapshot from cursor rows of (source name, reason code, long value). Rows
     * are grouped per source into the caller's map.
     */
    @Override
    public Object apply(Object obj) {
        DatabaseHelper databaseHelper = (DatabaseHelper) this.first;
        Map map = (Map) this.second;
        ClientMetrics.ClientMetricsBuilder builder = (ClientMetrics.ClientMetricsBuilder) this.third;
        Cursor cursor = (Cursor) obj;
        Encoding logger = DatabaseHelper.logger;
        Objects.requireNonNull(databaseHelper);
        // Reason code 0 and any code outside 1 to 6 map to REASON_UNKNOWN. Only the unmatched
        // nonzero codes are logged.
        LogEventDropped.Reason dropReason = LogEventDropped.Reason.REASON_UNKNOWN;
        while (cursor.moveToNext()) {
            String string2 = cursor.getString(0);
            int i2 = cursor.getInt(1);
            LogEventDropped.Reason eventReason = dropReason;
            if (i2 != 0) {
                if (i2 == 1) {
                    eventReason = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                } else if (i2 == 2) {
                    eventReason = LogEventDropped.Reason.CACHE_FULL;
                } else if (i2 == 3) {
                    eventReason = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                } else if (i2 == 4) {
                    eventReason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                } else if (i2 == 5) {
                    eventReason = LogEventDropped.Reason.INVALID_PAYLOD;
                } else if (i2 != 6) {
                    Logging.d("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", Integer.valueOf(i2));
                    eventReason = dropReason;
                } else {
                    eventReason = LogEventDropped.Reason.SERVER_ERROR;
                }
            }
            long j = cursor.getLong(2);
            // The first row for a source creates its list. Later rows for that source append to it
            // in cursor order.
            if (!map.containsKey(string2)) {
                map.put(string2, new ArrayList());
            }
            ((List) map.get(string2)).add(new LogEvent(j, eventReason));
        }
        // Every entry in the map gets a read-only list in the builder, including entries that were
        // already there before this call.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            int defaultIndex = LogEventsPerSource.defaultIndex;
            new ArrayList<>();
            builder.logEvents.add(new LogEventsPerSource((String) entry.getKey(), Collections.unmodifiableList((List) entry.getValue())));
        }
        long j2 = databaseHelper.clock.getTime();
        Object query = databaseHelper.query(new TimestampedQuery(j2));
        builder.globalMetrics = (GlobalMetrics) query;
        long simpleQueryForLong = databaseHelper.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
        long simpleQueryForLong2 = databaseHelper.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
        // Database size in bytes is page size times page count. For example, 4096 bytes times 25
        // pages gives 102400 bytes, which is reported against the configured maximum.
        long j3 = simpleQueryForLong2 * simpleQueryForLong;
        long config = ((StoreConfig) ConfigHolder.config).maxBytes;
        StorageMetrics storageMetrics = new StorageMetrics(j3, config);
        builder.storageMetrics = new StorageMetricsWrapper(storageMetrics);
        builder.sequence = databaseHelper.sequence.get();
        // The returned list is a read-only view of the builder's list.
        List mutableList = Collections.unmodifiableList(builder.logEvents);
        return new ClientMetrics(builder.globalMetrics, mutableList, builder.storageMetrics, builder.sequence);
    }

    @Override
    public void onChanged(Object obj) {
        // Type 0 handles the message list. Every other type handles a change-password result.
        int i = this.type;
        switch (i) {
            case 0:
                {
                    TextView emptyView = (TextView) this.first;
                    RecyclerView messageListView = (RecyclerView) this.second;
                    RewardsMessagesAdapter messagesAdapter = (RewardsMessagesAdapter) this.third;
                    List list = (List) obj;
                    int i3 = MessagesFragment.REQUEST_CODE;
                    Intrinsics.checkNotNullParameter(messagesAdapter, "$messagesAdapter");
                    Intrinsics.checkNotNullExpressionValue(list, "it");
                    // An empty list shows the empty view and detaches the adapter. A non-empty
                    // list attaches messagesAdapter.
                    if (list.size() != 0 && !list.isEmpty()) {
                        emptyView.setVisibility(8);
                        messageListView.setAdapter(messagesAdapter);
                        return;
                    }
                    emptyView.setVisibility(0);
                    messageListView.setAdapter(null);
                    return;
                }
            default:
                {
                    ProgressBar progressBar = (ProgressBar) this.first;
                    Fragment fragment = (ChangePasswordFragment) this.second;
                    NavController navController = (NavController) this.third;
                    ChangePasswordResult changePasswordResult = (ChangePasswordResult) obj;
                    int i6 = ChangePasswordFragment.defaultIndex;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullParameter(navController, "$navController");
                    // A null result is ignored. Error and success are checked separately, so one
                    // result can show both toasts.
                    if (changePasswordResult != null) {
                        progressBar.setVisibility(8);
                        if (changePasswordResult.error != null) {
                            Toast.makeText(fragment.getContext(), changePasswordResult.error.intValue(), 0).show();
                        }
                        if (changePasswordResult.success != null) {
                            Toast.makeText(fragment.getContext(), fragment.getString(R.string.alert_password_change_success), 0).show();
                            if (navController.getPreviousBackStackEntry() == null) {
                                Activity activity;
                                Intent intent;
                                Bundle extras;
                                activity = fragment.getActivity();
                                if (activity != null) {
                                    intent = activity.getIntent();
                                    if (intent != null) {
                                        extras = intent.getExtras();
                                    } else {
                                        extras = null;
                                    }
                                } else {
                                    extras = null;
                                }
                                int[] deepLinkIds;
                                // Deep link ids come from the launching activity's intent extras.
                                // A missing activity, intent or extras counts as having no ids.
                                if (extras != null) {
                                    deepLinkIds = extras.getIntArray("android-support-nav:controller:deepLinkIds");
                                } else {
                                    deepLinkIds = null;
                                }
                                // Without deep link ids, a new deep link to the first parent graph
                                // found is started and the activity is finished. If the climb runs
                                // out of parents, nothing navigates.
                                if (deepLinkIds == null) {
                                    NavDestination destination = navController.getCurrentDestination();
                                    Intrinsics.checkNotNull(destination);
                                    int destinationId;
                                    NavGraph parent;
                                    // climb to the first parent graph whose start destination is not the child
                                    do {
                                        destinationId = destination.getId();
                                        parent = destination.getParent();
                                        destination = parent;
                                        if (destination == null) {
                                            return;
                                        }
                                    } while (parent.getStartDestinationId() == destinationId);
                                    // The original intent and the arguments matched from it are
                                    // passed on only when that intent carries data.
                                    Bundle c = new Bundle();
                                    activity = fragment.getActivity();
                                    if (activity != null && activity.getIntent() != null) {
                                        Activity nonNull = fragment.getActivity();
                                        Intrinsics.checkNotNull(nonNull);
                                        if (nonNull.getIntent().getData() != null) {
                                            Activity nonNull2 = fragment.getActivity();
                                            Intrinsics.checkNotNull(nonNull2);
                                            c.putParcelable("android-support-nav:controller:deepLinkIntent", nonNull2.getIntent());
                                            NavGraph nonNull3 = navController.getGraph();
                                            Intrinsics.checkNotNull(nonNull3);
                                            Activity nonNull4 = fragment.getActivity();
                                            Intrinsics.checkNotNull(nonNull4);
                                            Intent intent2 = nonNull4.getIntent();
                                            Intrinsics.checkNotNullExpressionValue(intent2, "activity!!.intent");
                                            NavDestination.DeepLinkMatch matchDeepLink = nonNull3.matchDeepLink(new NavDeepLinkRequest(intent2.getData(), intent2.getAction(), intent2.getType()));
                                            if (matchDeepLink != null) {
                                                c.putAll(matchDeepLink.getDestination().addInDefaultArgs(matchDeepLink.getMatchingArgs()));
                                            }
                                        }
                                    }
                                    NavDeepLinkBuilder navDeepLinkBuilder = new NavDeepLinkBuilder(navController);
                                    int i8 = destination.getId();
                                    // Clearing the list first makes the new deep link point at
                                    // that one graph alone.
                                    navDeepLinkBuilder.setDestination(i8, null);
                                    navDeepLinkBuilder.setArguments(c);
                                    navDeepLinkBuilder.createTaskStackBuilder().startActivities();
                                    Activity nonNull5 = fragment.getActivity();
                                    // A missing activity only skips finishing. The deep link call
                                    // above has already run.
                                    if (nonNull5 == null) {
                                        return;
                                    }
                                    nonNull5.finish();
                                    return;
                                }
                                if (navController.getDeepLinkHandled$navigation_runtime_release()) {
                                    Activity nonNull6 = fragment.getActivity();
                                    Intrinsics.checkNotNull(nonNull6);
                                    Intent intent3 = nonNull6.getIntent();
                                    Bundle extras2 = intent3.getExtras();
                                    Intrinsics.checkNotNull(extras2);
                                    int[] intArray = extras2.getIntArray("android-support-nav:controller:deepLinkIds");
                                    Intrinsics.checkNotNull(intArray);
                                    // The ids from the intent are turned into a list, which the
                                    // loop below walks to rebuild the stack.
                                    List<Integer> mutableList = kotlin.collections.ArraysKt.toMutableList(intArray);
                                    ArrayList parcelableArrayList = extras2.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                                    int intValue = ((Number) kotlin.collections.CollectionsKt.removeLast(mutableList)).intValue();
                                    if (parcelableArrayList != null) {
                                        kotlin.collections.CollectionsKt.removeLast(parcelableArrayList);
                                    }
                                    // The stack is rebuilt only when the id list is non-empty and
                                    // the resolved id matches the current destination's id. When
                                    // the lookup returns a graph, the resolved id is the id of
                                    // what NavGraph.G returns.
                                    if (!mutableList.isEmpty()) {
                                        NavDestination navDestination = navController.findDestination(intValue, null);
                                        if (navDestination instanceof NavGraph) {
                                            intValue = NavGraph.findStartDestination((NavGraph) navDestination).getId();
                                        }
                                        navDestination = navController.getCurrentDestination();
                                        if (navDestination != null && intValue == navDestination.getId()) {
                                            i6 = 1;
                                        } else {
                                            i6 = 0;
                                        }
                                        if (i6 != 0) {
                                            NavDeepLinkBuilder navDeepLinkBuilder = new NavDeepLinkBuilder(navController);
                                            Bundle bundle = BundleKt.bundleOf(new Pair<>("android-support-nav:controller:deepLinkIntent", intent3));
                                            // The stored deep link extras are merged over a bundle
                                            // that already holds the launching intent.
                                            Bundle bundle1 = extras2.getBundle("android-support-nav:controller:deepLinkExtras");
                                            if (bundle1 != null) {
                                                bundle.putAll(bundle1);
                                            }
                                            navDeepLinkBuilder.setArguments(bundle);
                                            int index = 0;
                                            for (Object element : mutableList) {
                                                int nextIndex = index + 1;
                                                // index can go negative only after int overflow, and
                                                // that case ends in an exception.
                                                if (index < 0) {
                                                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                                                    throw null;
                                                }
                                                int destinationId = ((Number) element).intValue();
                                                // When an argument list is present, it needs an
                                                // entry for every id index, or get throws.
                                                Bundle arguments = parcelableArrayList == null ? null
                                                        : (Bundle) parcelableArrayList.get(index);
                                                navDeepLinkBuilder.addDestination(destinationId, arguments);
                                                index = nextIndex;
                                            }
                                            navDeepLinkBuilder.createTaskStackBuilder().startActivities();
                                            Activity nonNull7 = fragment.getActivity();
                                            if (nonNull7 != null) {
                                                nonNull7.finish();
                                            }
                                        }
                                    }
                                }
                            } else {
                                navController.popBackStack();
                            }
                        }
                    }
                    return;
                }
        }
    }
}
