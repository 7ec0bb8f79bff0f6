/*
 * Draws a month view inside a PinkBorderBox: a header that steps the month, a Monday-first weekday
 * row and a grid of day cells. It holds no state of its own. The caller passes the month, its day
 * cells and the marked dates, receives month changes and day taps through the callbacks, and
 * recomposes it with new values.
 */
package dev.pelromex.craftjournal.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dev.pelromex.craftjournal.ui.components.PinkBorderBox
import dev.pelromex.craftjournal.ui.theme.Blue
import dev.pelromex.craftjournal.ui.theme.DarkBlue
import dev.pelromex.craftjournal.ui.theme.White
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/**
 * The month's title between previous/next month buttons, then the day grid. Days whose date,
 * formatted with [formatter], is in [markedDates] are marked, and a click passes that date on.
 */
@Composable
fun MonthCalendar(
    currentMonth: YearMonth,
    markedDates: Set<String>,
    days: List<LocalDate?>,
    formatter: DateTimeFormatter,
    onMonthChange: (YearMonth) -> Unit,
    onDayClick: (String) -> Unit
) {
    PinkBorderBox {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // minusMonths and plusMonths roll over the year, so stepping back from January 2026
            // gives December 2025.
            IconButton(onClick = { onMonthChange(currentMonth.minusMonths(1)) }) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Previous month", tint = DarkBlue)
            }
            // The pattern uses the default locale, giving for example "January 2026". HomeTest
            // finds the title by formatting with the same pattern.
            Text(
                text = currentMonth.format(DateTimeFormatter.ofPattern("MMMM yyyy")),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge
            )
            IconButton(onClick = { onMonthChange(currentMonth.plusMonths(1)) }) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = "Next month", tint = DarkBlue)
            }
        }
        Row {
            // The header starts on Monday, so days must be laid out Monday first, as
            // buildMonthGrid does; otherwise dates sit under the wrong weekday.
            listOf("Mo", "Tu", "We", "Th", "Fr", "Sa", "Su").forEach {
                Text(it, Modifier.weight(1f), color = Blue, textAlign = TextAlign.Center, style = MaterialTheme.typography.displaySmall)
            }
        }
        // Each chunk of seven is one row. buildMonthGrid pads to a multiple of 7, so every row
        // gets seven equal cells; a shorter last chunk would spread its cells over the whole
        // width.
        days.chunked(7).forEach { week ->
            Row {
                week.forEach { day ->
                    Box(Modifier.weight(1f).aspectRatio(1f).padding(2.dp)) {
                        // A null slot still takes its square cell but draws nothing, which keeps
                        // the 1st under its weekday.
                        if (day != null) {
                            // key is the only link to markedDates, so both must use the same
                            // formatter. With a yyyy-MM-dd pattern, 5 January 2026 gives
                            // "2026-01-05".
                            val key = day.format(formatter)
                            val marked = key in markedDates
                            // selectable exposes marked as the selected state that HomeTest
                            // checks, yet any shown day, marked or not, passes its key on a tap.
                            // clip precedes background so the mark is a circle, and
                            // wrapContentHeight after fillMaxSize centres the number vertically in
                            // its square.
                            Text(
                                text = day.dayOfMonth.toString(),
                                color = if (marked) White else DarkBlue,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(CircleShape)
                                    .background(if (marked) DarkBlue else Color.Transparent)
                                    .selectable(selected = marked, onClick = { onDayClick(key) })
                                    .wrapContentHeight()
                            )
                        }
                    }
                }
            }
        }
    }
}
