/*
 * One class serves three callbacks, each reading the three Object fields as different types. As a
 * swipe-refresh listener it launches a rewards refresh coroutine. As an observer it enables the
 * reset button and shows an email error from a ResetFormState. As an event-store function it
 * writes one event, its payload and its metadata into SQLite tables. The constructor must receive
 * the types that the callback in use casts to, since each cast happens only when that callback
 * fires.
 */
package app.account.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.util.PriorityMapping;


import com.telvobex.ui.card.account.login.ForgotPasswordFragment;

import app.rewards.RewardsRedemptionFragment;
import app.rewards.RewardsRefreshCoroutine;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * Callback shared by the forgot-password form, the rewards refresh and event storage.
 */
public final class FormUiCallback implements Observer, SwipeRefreshLayout.OnRefreshListener, eventstore.SQLiteEventStore.Function {
	public final Object button;
	public final Object input;
	public final Object host;

	public FormUiCallback(Object first, Object second, Object payload) {
		button = first;
		input = second;
		host = payload;
	}

	@Override
	public void onRefresh() {
		RewardsRedemptionFragment fragment = (RewardsRedemptionFragment)button;
		SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)input;
		String email = (String)host;
		// The coroutine runs in the fragment's lifecycle scope, so it is cancelled when that
		// lifecycle is destroyed.
		kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RewardsRefreshCoroutine(fragment,swipeRefreshLayout,email, null));
	}

	@Override
	public Object apply(Object obj) {
		eventstore.SQLiteEventStore eventStore = (eventstore.SQLiteEventStore)button;
		EventInternal event = (EventInternal)input;
		TransportContext transportContext = (TransportContext)host;
		SQLiteDatabase db = (SQLiteDatabase)obj;
		// Database size is page_count times page_size; e.g. 1000 pages of 4096 bytes is 4,096,000
		// bytes. At or above the configured maximum the event is not written, a drop is recorded
		// as CACHE_FULL, and -1 is returned instead of a row id.
		long pageCount = eventStore.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
		long pageSize = eventStore.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong();
		boolean isOverMaxCacheSize = pageSize * pageCount >= eventStore.config.getMaxStorageSizeInBytes();
		if (isOverMaxCacheSize) {
			eventStore.recordLogEventDropped(1L, LogEventDropped.Reason.CACHE_FULL, event.getTransportName());
			return -1L;
		}
		// Reuses the row for this transport context when one exists; otherwise it inserts one with
		// next_request_ms 0, adding Base64 extras only when present. The row id becomes the
		// event's context_id.
		Long existingContextId = eventStore.getTransportContextId(db, transportContext);
		long contextId;
		if (existingContextId != null) {
			contextId = existingContextId;
		} else {
			ContentValues contentValues = new ContentValues();
			contentValues.put("backend_name", transportContext.getBackendName());
			contentValues.put("priority", Integer.valueOf(PriorityMapping.toInt(transportContext.getPriority())));
			contentValues.put("next_request_ms", Integer.valueOf(0));
			if (transportContext.getExtras() != null) {
				contentValues.put("extras", Base64.encodeToString(transportContext.getExtras(), Base64.DEFAULT));
			}
			contextId = db.insert("transport_contexts", null, contentValues);
		}
		int maxBlobSize = eventStore.config.getMaxBlobByteSizePerRow();
		byte[] bytes = event.getEncodedPayload().getBytes();
		// A payload no larger than the per-row blob limit is stored inline in the events row; a
		// larger one leaves an empty payload there and is written to event_payloads.
		boolean inline = bytes.length <= maxBlobSize;
		ContentValues contentValues = new ContentValues();
		contentValues.put("context_id", Long.valueOf(contextId));
		contentValues.put("transport_name", event.getTransportName());
		contentValues.put("timestamp_ms", Long.valueOf(event.getEventMillis()));
		contentValues.put("uptime_ms", Long.valueOf(event.getUptimeMillis()));
		contentValues.put("payload_encoding", event.getEncodedPayload().getEncoding().getName());
		contentValues.put("code", event.getCode());
		contentValues.put("num_attempts", Integer.valueOf(0));
		contentValues.put("inline", Boolean.valueOf(inline));
		contentValues.put("payload", inline ? bytes : new byte[0]);
		long eventId = db.insert("events", null, contentValues);
		if (!inline) {
			// payloads above the blob size limit are stored in numbered chunks
			int chunkCount = (int) Math.ceil((double) bytes.length / maxBlobSize);
			for (int sequence = 1; sequence <= chunkCount; sequence++) {
				byte[] chunk = Arrays.copyOfRange(bytes, (sequence - 1) * maxBlobSize, Math.min(sequence * maxBlobSize, bytes.length));
				ContentValues pcv = new ContentValues();
				pcv.put("event_id", Long.valueOf(eventId));
				pcv.put("sequence_num", Integer.valueOf(sequence));
				pcv.put("bytes", chunk);
				db.insert("event_payloads", null, pcv);
			}
		}
		// Each metadata entry becomes its own event_metadata row keyed by the new event id.
		for (Map.Entry entry : Collections.unmodifiableMap(event.getMetadata()).entrySet()) {
			ContentValues mcv = new ContentValues();
			mcv.put("event_id", Long.valueOf(eventId));
			mcv.put("name", (String) entry.getKey());
			mcv.put("value", (String) entry.getValue());
			db.insert("event_metadata", null, mcv);
		}
		return eventId;
	}

	@Override
	public void onChanged(Object object) {
		Button resetButton = (Button)button;
		EditText emailEditText = (EditText)input;
		ForgotPasswordFragment fragment = (ForgotPasswordFragment)host;
		ResetFormState resetFormState = (ResetFormState)object;
		// A null state is ignored; when emailError is null the field's current error is left as it
		// is.
		if (resetFormState == null) {
			return;
		}
		resetButton.setEnabled(resetFormState.isDataValid);
		if (resetFormState.emailError != null) {
			Integer emailError = resetFormState.emailError;
			emailEditText.setError(fragment.getString(emailError.intValue()));
		}
	}
}
