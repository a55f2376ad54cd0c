/*
 * A no-argument function object given to the dialog as its OK action; invoking it does nothing and
 * returns Unit.
 */
package app.login

/**
 * OK of the "Enrollment Required" dialog. The login page has already sent the user back to its
 * parent screen (the card tab, which shows the enrolment form to a logged-in user who is not
 * enrolled), so OK only closes the dialog.
 */
class EnrollmentDialogListener(private val fragment: ClutchLoginFragment) : () -> Unit {
    override fun invoke() = Unit
}
