/*
 * Renders a bottom app bar with a rounded top and three evenly spread icon buttons. The calendar
 * button hands control to the caller's home callback, while the add and search buttons build route
 * strings and pass them to onNavigate, so the caller does the actual navigation.
 */
package dev.pelromex.craftjournal.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import dev.pelromex.craftjournal.ui.navigation.Routes
import dev.pelromex.craftjournal.ui.navigation.withArgs
import dev.pelromex.craftjournal.ui.theme.BasePink
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Composable
fun MainBottomBar(
    currentRoute: String?,
    onHomeClick: () -> Unit,
    onNavigate: (String) -> Unit,
) {
    // Recomputed on each recomposition as a zero-padded year-month-day string; the add button's
    // lambda captures it, so the route carries the date from the latest recomposition, not from
    // the moment of the click.
    val today = LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE)

    BottomAppBar(
        modifier = Modifier.clip(RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)),
        containerColor = BasePink,
        tonalElevation = 0.dp,
        contentPadding = PaddingValues(horizontal = 32.dp, vertical = 12.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            BottomBarIconButton(
                icon = Icons.Default.CalendarMonth,
                contentDescription = "Calendar",
                onClick = onHomeClick
            )

            BottomBarIconButton(
                icon = Icons.Default.Add,
                contentDescription = "Add craft",
                onClick = {
                    onNavigate(Routes.AddForDate.withArgs(today))
                }
            )

            BottomBarIconButton(
                icon = Icons.Default.Search,
                contentDescription = "Search",
                onClick = { onNavigate(Routes.Search.route) }
            )
        }
    }
}
