package app.account.create;

import kotlin.jvm.internal.Intrinsics;
import android.database.sqlite.SQLiteDatabase;
import android.net.Network;

import androidx.lifecycle.Observer;

import app.callbacks.CursorCallbacks;
import app.events.EventRowLoader;
import app.model.User;
import app.model.UserDetails;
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
public final class CallbackAdapter implements Observer, k3.b_2.a_2, j3.o_2.b_2, v7.a_2.a_3, z2.h {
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
    public Object b(Object o) {
        j3.o_2 databaseHelper = (j3.o_2) this.target;
        c3.r_2 transportContext = (c3.r_2) this.argument;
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
            selection.append(((j3.i_2) arrayList.get(i)).b());
            if (i < arrayList.size() - 1) {
                selection.append(',');
            }
        }
        selection.append(')');
        j3.o_2.k(sQLiteDatabase2.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), (String[]) null, (String) null, (String) null, (String) null), new CursorCallbacks(hashMap, 10));
        // Events are replaced in place through the iterator, which keeps their positions. Events
        // with no metadata entry stay as they were loaded.
        ListIterator listIterator = arrayList.listIterator();
        while (listIterator.hasNext()) {
            j3.i_2 event = (j3.i_2) listIterator.next();
            if (hashMap.containsKey(event.b())) {
                c3.n.a_2 builder = event.a().j();
                for (j3.o_2.c_2 entry : (Set<j3.o_2.c_2>) hashMap.get(event.b())) {
                    builder.a(entry.a, entry.b);
                }
                long id = event.b();
                c3.r_2 query3 = event.c();
                c3.n build = builder.b();
                // The replacement keeps the event's id and context and only swaps in the object
                // rebuilt with the metadata entries.
                listIterator.set(new j3.b_2(id, query3, build));
            }
        }
        return arrayList;
    }

    /**
     * Exactly one completion call is made: the exception if one is given, otherwise the stored
     * result.
     */
    @Override
    public void e(Exception exc) {
        g5.j_2 completionSource = (g5.j_2) this.target;
        c7.y result = (c7.y) this.argument;
        if (exc != null) {
            completionSource.a(exc);
        } else {
            completionSource.b(result);
        }
    }

    /**
     * Passes one result to both listeners, target first and then argument.
     */
    @Override
    public void f(v7.b_2 taskResult) {
        v7.a_2.a_3 firstListener = (v7.a_2.a_3) this.target;
        v7.a_2.a_3 secondListener = (v7.a_2.a_3) this.argument;
        firstListener.f(taskResult);
        secondListener.f(taskResult);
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
                ab.k_2.e(scannerFragment, "this$0");
                ab.k_2.e(str, "$homeStore");
                ab.k_2.d(list, "it");
                scannerFragment.storeLocations = list;
                // Only the first store whose id matches the user's home store id is used. Its name
                // becomes the title, or homeStore when the name is null. With no match, an empty
                // list or no user, NoSuchElementException is thrown.
                for (StoreLocation storeLocation : (List<StoreLocation>) list) {
                    String str2 = storeLocation.storeId;
                    ab.k_2.c(str2);
                    // A storeId that is not numeric throws NumberFormatException and stops the
                    // scan.
                    int parseInt = Integer.parseInt(str2);
                    User user = scannerFragment.getHomeViewModel().userLiveData.d();
                    Integer num = null;
                    UserDetails userDetails = user != null ? user.userDetails : null;
                    if (userDetails != null && (num = userDetails.storeId) != null && parseInt == num.intValue()) {
                        String str3 = storeLocation.name;
                        if (str3 != null) {
                            e.a_2 actionBar = scannerFragment.supportActionBar;
                            if (actionBar != null) {
                                ((e.s_2) actionBar).e.setTitle(str3);
                                return;
                            }
                            return;
                        }
                        e.a_2 actionBar2 = scannerFragment.supportActionBar;
                        if (actionBar2 != null) {
                            ((e.s_2) actionBar2).e.setTitle(str);
                            return;
                        }
                        return;
                    }
                }
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
    }

    @Override
    public Object m() {
        i3.k_2 uploader = (i3.k_2) this.target;
        c3.r_2 transportContext = (c3.r_2) this.argument;
        return uploader.c.u(transportContext);
    }
}
