/*
 * Receives the date the user picks and writes it into the enrollment fragment's birthday field as
 * month and day. The year is dropped.
 */
package app.enrollment;

import kotlin.jvm.internal.Intrinsics;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.telvobex.ui.card.clutchaccount.enrollment.EnrollmentFragment;


public final class EnrollmentDateListener implements DatePickerDialog.OnDateSetListener {
    public EnrollmentDateListener(EnrollmentFragment fragment) {
        this.fragment = fragment;
    }
    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        // The picker counts months from zero.
        month = month + 1;
        EditText birthday = fragment.birthday;
        if (birthday == null) {
            Intrinsics.throwUninitializedPropertyAccessException("birthday");
        }

        // Picking month index 0 and day 5 gives "1 / 5 ", with a trailing space and no zero
        // padding.
        String text = String.format("%d / %d ", month, dayOfMonth);
        birthday.setText(text);
    }
    public final EnrollmentFragment fragment;
}
