/*
 * Static helper that resolves an error string resource through the fragment and sets it on the
 * field. A null error fails when it is unboxed.
 */
package app.callbacks;

import android.widget.EditText;

import com.telvobex.ui.card.clutchaccount.enrollment.EnrollmentFragment;

/** Shows a form state's error (a string resource) on a field of the enrolment form. */
public final class EnrollmentFieldBinder {
    private EnrollmentFieldBinder() {
    }

    public static void showError(Integer error, EnrollmentFragment fragment, EditText field) {
        field.setError(fragment.getString(error));
    }
}
