package app.enrollment;

import kotlin.jvm.internal.Intrinsics;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.view.View;

import com.telvobex.ui.card.clutchaccount.enrollment.EnrollmentFragment;

/**
 * Ties the date picker dialog to the focus of the listened view: gaining focus shows the dialog,
 * losing focus hides it.
 */
public final class DatePickerFocusListener implements View.OnFocusChangeListener {
    public DatePickerFocusListener(EnrollmentFragment fragment) {
        this.fragment = fragment;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        EnrollmentFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if(hasFocus) {
            DatePickerDialog datePicker1 = fragment.datePicker;
            if (datePicker1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("datePicker");
            }

            // The dialog's buttons only exist once it has been shown, so show must come before
            // getButton and the recolouring.
            datePicker1.show();
            DatePickerDialog datePicker2 = fragment.datePicker;
            if (datePicker2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("datePicker");
            }

            datePicker2.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.DKGRAY);
            datePicker2 = fragment.datePicker;
            if (datePicker2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("datePicker");
            }

            datePicker2.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.DKGRAY);
        } else {
            DatePickerDialog datePicker = fragment.datePicker;
            if (datePicker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("datePicker");
            }

            // hide keeps the dialog for the next focus rather than dismissing it.
            datePicker.hide();
        }

    }
    public final EnrollmentFragment fragment;
}
