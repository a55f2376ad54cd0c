/*
 * Runs Robolectric tests that drive the project's helper classes against real library objects.
 * They cover TLS socket adapters on BouncyCastle and Conscrypt sockets, event-store callbacks on
 * an SQLite event store, the CCT backend callback against a local HTTP server, WorkManager alarm
 * and foreground helpers, a field-tagged parcel writer, and SQLite statement binders. Each test
 * builds its own database, server or parcel and closes it, so tests share only the Robolectric
 * application.
 */
package app.callbacks

import android.app.AlarmManager
import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.SystemClock
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.Scheduler
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.testing.WorkManagerTestInitHelper
import alarms.AlarmScheduler
import app.account.create.CallbackAdapter
import app.account.ui.FormUiCallback
import app.messages.async.ResultObserver
import app.parcel.ParcelWriter
import android.os.Parcel
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import query.CompiledQuery
import app.scheduling.DelayedWorkScheduleRunnable
import app.scheduling.DelayedWorkTracker
import app.sqlite.SupportDatabase
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.firebase.encoders.DataEncoder
import com.sun.net.httpserver.HttpServer
import metrics.ClientMetrics
import okhttp3.Protocol
import org.bouncycastle.jsse.BCSSLSocket
import org.bouncycastle.jsse.provider.BouncyCastleJsseProvider
import org.conscrypt.Conscrypt
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.scheduling.ForegroundStarter
import tls.platform.BouncyCastleSocketAdapter
import tls.platform.ConscryptSocketAdapter
import java.io.Writer
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URL
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

/** The first commit's copies of library internals, run against the real libraries (or the stand-ins in stubs/lib). */
@RunWith(RobolectricTestRunner::class)
class LibraryCopiesTest {

    /**
     * This is a getter, so each use reads the application of the test that is running.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun socketAdaptersSetAlpnOnTheirOwnProvidersSocketsAndLeaveOthersAlone() {
        // HTTP/1.0 is in the list to show that it is dropped: only h2 and http/1.1 are expected as
        // ALPN names.
        val protocols = listOf(Protocol.HTTP_1_0, Protocol.HTTP_2, Protocol.HTTP_1_1)
        // (under Robolectric the default TLS provider is Conscrypt too, so each adapter gets the other's socket)
        val bc = SSLContext.getInstance("TLS", BouncyCastleJsseProvider()).apply { init(null, null, null) }
            .socketFactory.createSocket() as SSLSocket
        val cs = SSLContext.getInstance("TLS", Conscrypt.newProvider()).apply { init(null, null, null) }
            .socketFactory.createSocket() as SSLSocket

        val bouncy = BouncyCastleSocketAdapter()
        // Each adapter reports itself supported and claims only sockets made by its own provider.
        assertEquals(listOf(true, true, false), listOf(bouncy.isSupported(), bouncy.matchesSocket(bc), bouncy.matchesSocket(cs)))
        assertTrue(BouncyCastleSocketAdapter.factory.matchesSocket(bc))
        bouncy.configureTlsExtensions(bc, "example.com", protocols)
        assertEquals(listOf("h2", "http/1.1"), (bc as BCSSLSocket).parameters.applicationProtocols.toList())
        // No handshake has taken place, so no protocol has been selected yet.
        assertNull(bouncy.getSelectedProtocol(bc))
        // Configuring a socket from the other provider changes nothing: the Conscrypt socket keeps
        // an empty ALPN list.
        bouncy.configureTlsExtensions(cs, "example.com", protocols)
        assertEquals(0, Conscrypt.getApplicationProtocols(cs).size)

        val conscrypt = ConscryptSocketAdapter()
        assertEquals(listOf(true, true, false), listOf(conscrypt.isSupported(), conscrypt.matchesSocket(cs), conscrypt.matchesSocket(bc)))
        assertTrue(ConscryptSocketAdapter.factory.matchesSocket(cs))
        conscrypt.configureTlsExtensions(cs, "example.com", protocols)
        assertEquals(listOf("h2", "http/1.1"), Conscrypt.getApplicationProtocols(cs).toList())
        // Asking about a socket from the other provider gives null rather than an error.
        assertNull(conscrypt.getSelectedProtocol(bc))
        // The BouncyCastle socket keeps the earlier h2/http1.1 list, not just http/1.1, which
        // shows that the Conscrypt adapter left it untouched.
        conscrypt.configureTlsExtensions(bc, "example.com", listOf(Protocol.HTTP_1_1))
        assertEquals(listOf("h2", "http/1.1"), bc.parameters.applicationProtocols.toList())
    }

    /**
     * Contexts with different extras are stored as different rows, so context(null) and
     * context(bytes) never share events.
     */
    private fun context(extras: ByteArray?) =
        TransportContext.builder().setBackendName("cct").setPriority(Priority.DEFAULT).setExtras(extras).build()

    /**
     * Fixed event and uptime millis keep the events comparable; the payload is stored as UTF-8
     * bytes with encoding "json".
     */
    private fun event(name: String, payload: String, code: Int?, metadata: Map<String, String>): EventInternal =
        EventInternal.builder().setTransportName(name).setEventMillis(100).setUptimeMillis(200).setCode(code)
            .setEncodedPayload(EncodedPayload(Encoding.of("json"), payload.toByteArray()))
            .apply { metadata.forEach { (k, v) -> addMetadata(k, v) } }.build()

    @Test
    fun eventStoreCopiesPersistFindAndLoadEventsWithChunkedPayloadsAndMetadata() {
        // blobs above 4 bytes go to event_payloads in chunks
        val schema = SupportDatabase(app, null, 1)
        val store = eventstore.SQLiteEventStore(schema, eventstore.SQLiteEventStore.EventStoreConfig(10L * 1024 * 1024, 200, 4))
        val db = store.getDb()
        val withExtras = context(byteArrayOf(1, 2, 3))
        val big = event("t1", "hello world", null, mapOf("a" to "1", "b" to "2"))
        val small = event("t2", "ok", 7, emptyMap())
        // Persists the event under its context and returns the new row id as a Long, which the
        // batch ids are checked against below.
        val first = FormUiCallback(store, big, withExtras).apply(db) as Long
        val second = FormUiCallback(store, small, withExtras).apply(db) as Long
        // Both events share one context, so there is a single transport_contexts row.
        assertEquals(1L, db.compileStatement("SELECT count(*) FROM transport_contexts").simpleQueryForLong())
        // With the 4-byte limit, the 11-byte "hello world" splits into chunks of 4, 4 and 3 bytes,
        // giving three rows, while the 2-byte "ok" adds none.
        assertEquals(3L, db.compileStatement("SELECT count(*) FROM event_payloads").simpleQueryForLong())

        // With 1, the callback answers whether the context has stored events: true for the context
        // used, false for one with null extras.
        assertEquals(true, DelegatingCallback(store, withExtras, 1).apply(db))
        assertEquals(false, DelegatingCallback(store, context(null), 1).apply(db))

        // With 0, the callback loads the context's events in insertion order, with payload,
        // encoding, code, metadata and context read back as stored and the chunks joined again.
        @Suppress("UNCHECKED_CAST")
        val batch = CallbackAdapter(store, withExtras, 0).apply(db) as List<com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent>
        assertEquals(listOf(first, second), batch.map { it.id })
        assertEquals(listOf("hello world", "ok"), batch.map { String(it.event.encodedPayload.bytes) })
        assertEquals(listOf("json", "json"), batch.map { it.event.encodedPayload.encoding.name })
        assertEquals(listOf(null, 7), batch.map { it.event.code })
        assertEquals(listOf(mapOf("a" to "1", "b" to "2"), emptyMap()), batch.map { it.event.metadata })
        assertEquals(withExtras, batch[0].transportContext)
        // A context with nothing stored yields an empty list, not null.
        assertEquals(0, (CallbackAdapter(store, context(null), 0).apply(db) as List<*>).size)
        // MultiCallback(2) lists the contexts that have events, and only the one used appears.
        assertEquals(listOf(withExtras), MultiCallback(2).apply(db))
        schema.close()
    }

    @Test
    fun aFullEventStoreDropsEventsAndTheMetricsCopyCountsThemPerSource() {
        val schema = SupportDatabase(app, null, 1)
        // A storage limit of 1 byte makes every insert overflow, so each event is refused with -1
        // and counted as a CACHE_FULL drop for its source.
        val full = eventstore.SQLiteEventStore(schema, eventstore.SQLiteEventStore.EventStoreConfig(1, 200, 80 * 1024))
        val ctx = context(null)
        assertEquals(-1L, FormUiCallback(full, event("src", "x", null, emptyMap()), ctx).apply(full.getDb()))
        assertEquals(-1L, FormUiCallback(full, event("src", "y", null, emptyMap()), ctx).apply(full.getDb()))
        // Records a separate drop for source "other": 3 events with SERVER_ERROR.
        full.recordLogEventDropped(3, LogEventDropped.Reason.SERVER_ERROR, "other")
        assertEquals(0L, full.getDb().compileStatement("SELECT count(*) FROM events").simpleQueryForLong())

        // The clock lambda returns 5000 for both ends of the window, and the second lambda
        // supplies appNamespace.
        val metricsStore = eventstore.DatabaseHelper(schema, { 5000L }, { "com.telvobex" })
        val cursor = full.getDb().rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf())
        val metrics = cursor.use {
            // ResultObserver folds the dropped-event rows into ClientMetrics grouped by source;
            // the two CACHE_FULL drops for "src" add up to 2.
            ResultObserver(metricsStore, LinkedHashMap<String, Any>(), ClientMetrics.newBuilder(), 0).apply(it) as ClientMetrics
        }
        val bySource = metrics.logSourceMetrics.associate { s -> s.logSource to s.logEventDropped.map { it.reason to it.eventsDroppedCount } }
        assertEquals(
            mapOf("src" to listOf(LogEventDropped.Reason.CACHE_FULL to 2L), "other" to listOf(LogEventDropped.Reason.SERVER_ERROR to 3L)),
            bySource
        )
        assertEquals(5000L to 5000L, metrics.window.startMs to metrics.window.endMs)
        assertEquals("com.telvobex", metrics.appNamespace)
        // The size is positive even though the events table is empty.
        assertTrue(metrics.globalMetrics.storageMetrics.currentCacheSizeBytes > 0)
        schema.close()
    }

    /**
     * Writes the object's toString inside a JSON "body" field, and both overloads produce the same
     * text.
     */
    private object TextEncoder : DataEncoder {
        override fun encode(o: Any, writer: Writer) { writer.write("{\"body\":\"$o\"}"); writer.flush() }
        override fun encode(o: Any): String = "{\"body\":\"$o\"}"
    }

    @Test
    fun cctSendPostsGzippedJsonAndMapsTheServersAnswers() {
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val received = mutableListOf<Pair<String?, String>>()
        // Every request records its API key header (null when absent) and its gunzipped body, so a
        // request that is not gzip-compressed would fail here.
        server.createContext("/") { ex ->
            received += ex.requestHeaders.getFirst("X-Goog-Api-Key") to GZIPInputStream(ex.requestBody).readBytes().decodeToString()
            when (ex.requestURI.path) {
                "/ok" -> {
                    // Content-Encoding gzip makes the client unzip the body; a length of 0 sends
                    // it chunked, while -1 below sends no body at all.
                    ex.responseHeaders.add("Content-Encoding", "gzip")
                    ex.sendResponseHeaders(200, 0)
                    GZIPOutputStream(ex.responseBody).use { it.write("{\"nextRequestWaitMillis\":\"1500\"}".toByteArray()) }
                }
                "/moved" -> { ex.responseHeaders.add("Location", "http://127.0.0.1/there"); ex.sendResponseHeaders(302, -1) }
                else -> ex.sendResponseHeaders(503, -1)
            }
            ex.close()
        }
        server.start()
        try {
            val backend = cct.CctTransportBackend(TextEncoder, 5000)
            val base = "http://127.0.0.1:${server.address.port}"
            // Wraps one request in BackendCallback with 8 and returns the HttpResponse it
            // produces.
            fun send(url: String, key: String?) =
                BackendCallback(backend, 8).apply(cct.CctTransportBackend.HttpRequest(URL(url), "batch", key)) as cct.CctTransportBackend.HttpResponse

            val ok = send("$base/ok", "key-1")
            // The string "1500" in the reply becomes the long nextRequestMillis.
            assertEquals(200 to 1500L, ok.code to ok.nextRequestMillis)
            assertEquals("key-1" to "{\"body\":\"batch\"}", received.single())
            val moved = send("$base/moved", null)
            // The 302 is not followed: its code and Location header come back, the header as
            // redirectUrl.
            assertEquals(302 to URL("http://127.0.0.1/there"), moved.code to moved.redirectUrl)
            assertEquals(null, received.last().first)
            assertEquals(503, send("$base/busy", null).code)
            // Opening and closing a socket yields a port that nothing listens on, and the failed
            // connection maps to code 500.
            val closed = ServerSocket(0).use { it.localPort }
            assertEquals(500, send("http://127.0.0.1:$closed/", null).code)
        } finally {
            server.stop(0)
        }
    }

    /**
     * Succeeds at once; only its class is needed to build requests.
     */
    class IdleWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork() = Result.success()
    }

    @Test
    fun workManagerCopiesAllocateAlarmIdsTrackConstrainedWorkAndHandOnDelayedWork() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val work = WorkManagerImpl.getInstance(app)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

        val specs = (1..2).map { OneTimeWorkRequest.Builder(IdleWorker::class.java).build() }
        specs.forEach { work.workDatabase.workSpecDao().insertWorkSpec(it.workSpec) }
        val (a, b) = specs.map { it.stringId }
        // The first alarm for a work id allocates a system id, and the next work gets the next
        // one, idA + 1.
        AlarmScheduler.scheduleAlarm(app, work, a, 1000L)
        val idA = work.workDatabase.systemIdInfoDao().getSystemIdInfo(a, 0)!!.systemId
        AlarmScheduler.scheduleAlarm(app, work, b, 2000L)
        assertEquals(idA + 1, work.workDatabase.systemIdInfoDao().getSystemIdInfo(b, 0)!!.systemId)
        // Rescheduling a's alarm reuses its stored id and replaces the 1000 alarm, so only 2000
        // and 3000 remain scheduled.
        AlarmScheduler.scheduleAlarm(app, work, a, 3000L)
        assertEquals(idA, work.workDatabase.systemIdInfoDao().getSystemIdInfo(a, 0)!!.systemId)
        assertEquals(listOf(2000L, 3000L), alarms.scheduledAlarms.map { it.triggerAtTime }.sorted())
        // The preference holds the next id to hand out: after idA and idA + 1 it is idA + 2.
        assertEquals((idA + 2).toLong(), work.workDatabase.preferenceDao().getLongValue("next_alarm_manager_id"))

        val constrained = OneTimeWorkRequest.Builder(IdleWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build()
        val free = OneTimeWorkRequest.Builder(IdleWorker::class.java).setInitialDelay(1, java.util.concurrent.TimeUnit.HOURS).build()
        work.workDatabase.workSpecDao().insertWorkSpec(constrained.workSpec)
        work.workDatabase.workSpecDao().insertWorkSpec(free.workSpec)
        // Work without constraints and an id that is not in the database both leave the dispatcher
        // empty; only constrained work is stored and tracked.
        val processor = foreground.SystemForegroundDispatcher()
        ForegroundStarter(processor, work.workDatabase, free.stringId).run()
        ForegroundStarter(processor, work.workDatabase, "missing").run()
        assertTrue(processor.workSpecById.isEmpty() && processor.constraintsTracker.tracked.isEmpty())
        ForegroundStarter(processor, work.workDatabase, constrained.stringId).run()
        assertEquals(listOf(constrained.stringId), processor.workSpecById.keys.toList())
        assertEquals(listOf(constrained.stringId), processor.constraintsTracker.tracked.map { it.id })

        val scheduled = mutableListOf<String>()
        val tracker = DelayedWorkTracker(object : Scheduler {
            override fun schedule(vararg workSpecs: WorkSpec) { workSpecs.forEach { scheduled += it.id } }
            override fun cancel(workSpecId: String) {}
            override fun hasLimitedSchedulingSlots() = false
        }, SystemClock())
        // Running the delayed runnable passes the spec to the wrapped scheduler and removes its
        // own entry from the tracker.
        DelayedWorkScheduleRunnable(tracker, free.workSpec).run()
        assertEquals(listOf(free.stringId), scheduled)
        assertFalse(tracker.runnables.containsKey(free.stringId))
    }

    @Test
    fun parcelCopyWritesLengthPrefixedTaggedFieldsAndSkipsToThemInOrder() {
        val parcel = Parcel.obtain()
        // Each startField begins a new field, and closeField ends the last one opened.
        ParcelWriter(parcel).apply {
            startField(1); writeInt(42)
            startField(2); writeString("two")
            startField(3); writeByteArray(null)
            startField(4); writeByteArray(byteArrayOf(9, 8)); writeBoolean(true)
            closeField()
        }
        parcel.setDataPosition(0)
        // The first three ints are 12, then the tag 1, then the written 42, so a header comes
        // before each field's value.
        assertEquals(listOf(12, 1, 42), listOf(parcel.readInt(), parcel.readInt(), parcel.readInt()))
        parcel.setDataPosition(0)
        val read = ParcelWriter(parcel)
        // Skipping to field 4 passes over field 3 without reading it.
        assertTrue(read.skipToField(2))
        assertEquals("two", read.readString())
        assertTrue(read.skipToField(4))
        assertArrayEquals(byteArrayOf(9, 8), read.readByteArray())
        assertTrue(read.readBoolean())
        parcel.setDataPosition(0)
        val again = ParcelWriter(parcel)
        // A null byte array reads back as null. Skipping only moves forward, so 2 fails after 3
        // has been reached, and 5 fails because there is no such field.
        assertTrue(again.skipToField(3))
        assertNull(again.readByteArray())
        assertFalse(again.skipToField(2))
        assertFalse(again.skipToField(5))
        parcel.recycle()
    }

    @Test
    fun roomStatementCopiesBindArgumentsByTypeAndRunThem() {
        // A null name gives an in-memory database. The columns of t have no declared type, so each
        // value keeps the type it was bound with, which typeof shows.
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(app).name(null).callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL("CREATE TABLE t (a, b, c, d, e)")
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            }).build()
        )
        val db = helper.writableDatabase
        // This form binds each argument by its Kotlin type and runs the statement.
        DelegatingCallback("INSERT INTO t VALUES (?, ?, ?, ?, ?)", arrayOf(1L, "x", null, 2.5, byteArrayOf(1)), 0).apply(db)
        // The arguments bind in order to the five placeholders, and null becomes SQL NULL.
        val insert = CompiledQuery("INSERT INTO t VALUES (?, ?, ?, ?, ?)").apply { bindArgs.addAll(listOf(null, 5L, 2.5, "s", byteArrayOf(7))) }
        // The query's arguments are bound and the statement is handed to the callback; here
        // executeInsert returns the new rowid.
        val rowId = CallbackDispatcher(insert, object : functions.ResultCallback {
            override fun execute(statement: Any?) = (statement as SupportSQLiteStatement).executeInsert()
        }, 0).execute(db)
        // Every row is read as strings; hex(e) shows the blob bytes, for example byte 7 as "07".
        val rows = db.query("SELECT rowid, typeof(a), b, c, d, hex(e) FROM t ORDER BY rowid").use { c ->
            generateSequence { if (c.moveToNext()) (0..5).map { c.getString(it) } else null }.toList()
        }
        assertEquals(
            listOf(listOf("1", "integer", "x", null, "2.5", "01"), listOf(rowId.toString(), "null", "5", "2.5", "s", "07")),
            rows
        )
        // MultiCallback(1) runs the UPDATE and returns the number of rows changed: both rows, so
        // 2.
        assertEquals(2, db.compileStatement("UPDATE t SET b = 0").use { MultiCallback(1).apply(it) })
        helper.close()
    }
}
