package dialog

/**
 * A screen that hosts a date picker for one of its fields (the enrolment form's birthday): its
 * focus and date-set listeners reach the picker and the field through the screen.
 */
interface DatePickerHost
