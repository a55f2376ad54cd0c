/*
 * Attaches a text watcher to an EditText that hands the full current text to a Kotlin callback
 * after every edit and ignores the before and on-change hooks.
 */
package app.account.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextWatcherBinder {
    public static final void bindAfterTextChanged(EditText editText, Function1<? super String, Unit> function1) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                // String.valueOf turns a null Editable into the text "null". Each bind call adds
                // another watcher, so binding twice runs both callbacks.
                function1.invoke(String.valueOf(editable));
            }
        });
    }
}
