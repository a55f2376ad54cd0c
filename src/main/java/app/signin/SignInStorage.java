/*
 * Process-wide store for the saved Google sign-in account, kept in a SharedPreferences file
 * private to this app. getInstance creates the single instance lazily under a static lock.
 * getDefaultGoogleSignInAccount looks the account up in two steps: it reads the default account
 * id, then the JSON stored under "googleSignInAccount:" plus that id. Every preference read goes
 * through readPreference, which holds the per-instance lock.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

public class SignInStorage {
    public static final Lock instanceLock = new ReentrantLock();
    @GuardedBy("instanceLock")
    public static SignInStorage instance;
    public final Lock lock = new ReentrantLock();
    @GuardedBy("lock")
    public final SharedPreferences preferences;

    public static SignInStorage getInstance(Context context) {
        // A null context fails immediately with the message "null reference", before the lock is
        // taken.
        Objects.requireNonNull(context, "null reference");
        Lock l = instanceLock;
        l.lock();

        SignInStorage storage;
        try {
            if (instance == null) {
                // The application context is stored, so the long-lived instance never holds a
                // short-lived Activity.
                instance = new SignInStorage(context.getApplicationContext());
            }

            storage = instance;
        } finally {
            l.unlock();
        }

        return storage;
    }

    public SignInStorage(Context context) {
        // Private mode, so the file is readable only by this app.
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public GoogleSignInAccount getDefaultGoogleSignInAccount() {
        String value = this.readPreference("defaultGoogleSignInAccount");
        GoogleSignInAccount account = null;
        // An absent or empty default id means no account, and the second lookup is skipped.
        if (!TextUtils.isEmpty(value)) {
            // The capacity adds 20 to the id length: 19 for "googleSignInAccount" plus 1 for the
            // colon.
            StringBuilder builder = new StringBuilder(String.valueOf(value).length() + 20);
            String prefix = "googleSignInAccount";
            value = this.readPreference(builder.append(prefix).append(":").append(value).toString());
            if (value != null) {
                try {
                    account = GoogleSignInAccount.zab(value);
                } catch (JSONException e) {
                    account = null;
                }
            }

            return account;
        } else {
            return null;
        }
    }

    public final String readPreference(String key) {
        Lock l = this.lock;
        l.lock();

        String value;
        try {
            // A missing key returns null, which callers take to mean no stored value.
            value = this.preferences.getString(key, (String)null);
        } finally {
            l.unlock();
        }

        return value;
    }
}
