/*
 * Opens the enrollment fragment's date picker dialog when the watched view gains focus and hides
 * it when focus leaves. The dialog must already be set on the fragment, or any focus change
 * throws.
 */
package app.enrollment;

import kotlin.jvm.internal.Intrinsics;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.view.View;

import com.telvobex.ui.card.clutchaccount.enrollment.EnrollmentFragment;

public final class DatePickerFocusListener implements View.OnFocusChangeListener {
    public DatePickerFocusListener(EnrollmentFragment fragment) {
        this.fragment = fragment;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        DatePickerDialog datePicker = fragment.datePicker;
        if (datePicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("datePicker");
        }
        if(hasFocus) {
            datePicker.show();
            // The dialog creates its buttons only when it is shown, so they are recoloured after
            // show(); before that getButton would return null.
            datePicker.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.DKGRAY);
            datePicker.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.DKGRAY);
        } else {
            datePicker.hide();
        }

    }
    public final EnrollmentFragment fragment;
}
