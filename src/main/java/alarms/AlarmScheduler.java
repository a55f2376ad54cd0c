/*
 * Sets exact wake-up alarms that deliver a delay-met command intent to a service for a work spec
 * id at a wall-clock time. scheduleAlarm looks up the alarm id stored for the work spec. If one
 * exists, it cancels and re-arms the alarm under that id. Otherwise it takes the next id from a
 * counter preference, stores the mapping, and then arms the alarm. cancelAlarm and setExactAlarm
 * build the same intent and use the alarm id as the PendingIntent request code, so both address
 * the same pending alarm.
 */
package alarms;

import androidx.work.impl.utils.IdGenerator;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.CommandIntents;

import androidx.work.Logger;

import androidx.work.impl.WorkManagerImpl;

import androidx.work.impl.model.Preference;
import androidx.work.impl.model.PreferenceDao;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.SystemIdInfoDao;

public class AlarmScheduler {
    public static final String TAG = Logger.tagWithPrefix("Alarms");

    public static void scheduleAlarm(Context context, WorkManagerImpl workManagerImpl, String workSpecId, long triggerAtMillis) {
        WorkDatabase workDatabase = workManagerImpl.getWorkDatabase();
        SystemIdInfoDao systemIdInfoDao = workDatabase.systemIdInfoDao();
        // The lookup here and the insert below both use 0 as the second key, so a later call finds
        // the record this method stores.
        SystemIdInfo systemIdInfo = systemIdInfoDao.getSystemIdInfo(workSpecId, 0);
        if (systemIdInfo != null) {
            // Cancelling first clears any alarm still pending under this id before the new trigger
            // time is set.
            cancelAlarm(context, workSpecId, systemIdInfo.systemId);
            setExactAlarm(context, workSpecId, systemIdInfo.systemId, triggerAtMillis);
        } else {
            int id;
            // The class lock and the transaction together keep two callers from reading the same
            // counter value before either writes the next one back.
            synchronized (IdGenerator.class) {
                workDatabase.assertNotSuspendingTransaction();
                workDatabase.beginTransaction();
                try {
                    Long storedId = workDatabase.preferenceDao().getLongValue("next_alarm_manager_id");
                    // Example: a stored 41 gives id 41 and stores 42, and no stored value gives id
                    // 0 and stores 1.
                    if (storedId != null) {
                        id = storedId.intValue();
                    } else {
                        id = 0;
                    }
                    // wraps back to 0 once the id space is exhausted
                    int nextId = id != Integer.MAX_VALUE ? id + 1 : 0;
                    Preference preference = new Preference("next_alarm_manager_id", (long) nextId);
                    workDatabase.preferenceDao().insertPreference(preference);
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
            }
            SystemIdInfo newSystemIdInfo = new SystemIdInfo(workSpecId, 0, id);
            systemIdInfoDao.insertSystemIdInfo(newSystemIdInfo);
            setExactAlarm(context, workSpecId, id, triggerAtMillis);
        }
    }

    public static void cancelAlarm(Context context, String workSpecId, int alarmId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = CommandIntents.createDelayMetIntent(context, workSpecId);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, and in that case
        // nothing is cancelled or logged.
        PendingIntent pendingIntent = PendingIntent.getService(context, alarmId, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null && alarmManager != null) {
            String message = String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", workSpecId, alarmId);
            Logger.get().debug(TAG, message);
            alarmManager.cancel(pendingIntent);
        }
    }

    public static void setExactAlarm(Context context, String workSpecId, int alarmId, long triggerAtMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = CommandIntents.createDelayMetIntent(context, workSpecId);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras with this
        // intent's.
        PendingIntent pendingIntent = PendingIntent.getService(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (alarmManager != null) {
            // Without the alarm service no alarm is set.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        }
    }
}
