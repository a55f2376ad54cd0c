/*
 * Implementers inherit parseDate as a default method, which tries the month/day pattern first and
 * ISO parsing second.
 */
package dates

import java.time.LocalDate

/**
 * Reads the app's date texts: ISO "yyyy-MM-dd", or the "M / D " a birthday field holds (this year's date).
 * No date is read as the farthest date, one that never passes.
 */
interface DateParser {
    fun parseDate(date: String?): LocalDate {
        if (date == null) return LocalDate.MAX
        val monthDay = Regex("""\s*(\d{1,2})\s*/\s*(\d{1,2})\s*""").matchEntire(date)
            ?: return LocalDate.parse(date.trim())
        // A month or day out of range throws DateTimeException, and other text that is not ISO
        // throws from parse.
        return LocalDate.of(LocalDate.now().year, monthDay.groupValues[1].toInt(), monthDay.groupValues[2].toInt())
    }
}
