/*
 * Default methods that any form class can mix in to check names and phone numbers.
 */
package app.account.ui

import java.util.regex.Pattern

/**
 * The name and phone rules of the loyalty forms (login, enrolment, linking a card).
 */
interface ValidationRules {

    /** At least two characters, only letters, digits, space and hyphen. */
    fun isValidName(name: String): Boolean =
        name.length > 1 && Pattern.compile("^[a-zA-Z0-9 -]+$").matcher(name).matches()

    /** 7 digits, or 10 with the area code; a "+1" is not counted. */
    fun isValidPhone(phone: String): Boolean {
        // For example, "+1 (555) 123-4567" loses its "+1" and keeps 10 digits, so it passes; "+1
        // 555-1234" keeps 7 digits and also passes.
        val counter = phone.replace("+1", "").count { Character.isDigit(it) }
        return counter == 7 || counter == 10
    }
}
