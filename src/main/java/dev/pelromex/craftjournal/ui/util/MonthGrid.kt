package dev.pelromex.craftjournal.ui.util

import java.time.LocalDate
import java.time.YearMonth

/**
 * The days of [month] laid out for a week grid that starts on Monday: nulls fill the first week
 * before the 1st and the last week after the month's end, so the size is a multiple of 7.
 */
fun buildMonthGrid(month: YearMonth): List<LocalDate?> {
    val leading = month.atDay(1).dayOfWeek.value - 1
    val days = List(leading) { null } + (1..month.lengthOfMonth()).map { month.atDay(it) }
    return days + List((7 - days.size % 7) % 7) { null }
}
