/*
 * Shows a home screen with a month calendar on top and a scrolling list of craft cards below it.
 * Marked dates come from the calendar view model. The card list merges two repository flows so
 * that each craft carries its tags and one image. The shown month is local Compose state, and
 * tapping a day either opens that date's crafts or starts a new one.
 */
package dev.pelromex.craftjournal.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import dev.pelromex.craftjournal.CraftsApplication
import dev.pelromex.craftjournal.data.CraftsRepository
import dev.pelromex.craftjournal.ui.CalendarViewModel
import dev.pelromex.craftjournal.ui.components.CraftCard
import dev.pelromex.craftjournal.ui.components.CraftListItemUiState
import dev.pelromex.craftjournal.ui.components.ScreenPadding
import dev.pelromex.craftjournal.ui.util.buildMonthGrid

import java.time.YearMonth
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.flow.combine

@Composable
fun HomeCalendarOverviewScreen(
    calendarViewModel: CalendarViewModel,
    onAddCraftForDate: (String) -> Unit,
    onOpenCraftsForDate: (String) -> Unit,
    onCraftClick: (Long) -> Unit,
    repository: CraftsRepository = (LocalContext.current.applicationContext as CraftsApplication).craftsRepository
) {
    val markedDates by calendarViewModel.markedDates.collectAsStateWithLifecycle()
    val allCraftsWithTags = repository.getAllCraftsWithTags()
    val allImages = repository.getAllImages()
    // combine emits again whenever either flow emits. The list stays empty until both flows have
    // produced a value. Each craft takes the first image whose craftId matches its own, so with
    // images for crafts 3, 7 and 7, craft 7 gets the first of its two, and a craft with no image
    // gets a null imageUri.
    val craftCards by combine(allCraftsWithTags, allImages) { craftsWithTags, images ->
        craftsWithTags.map { item ->
            CraftListItemUiState(
                id = item.craft.id,
                title = item.craft.title,
                difficulty = item.craft.difficulty,
                tags = item.tags,
                imageUri = images.firstOrNull { it.craftId == item.craft.id }?.imageUri
            )
        }
    }.collectAsStateWithLifecycle(initialValue = emptyList())

    // remember keeps the chosen month across recompositions, and the calendar starts at today's
    // month.
    var currentMonth by remember { mutableStateOf(YearMonth.now()) }
    // Day keys from MonthCalendar are looked up in markedDates, so both must use this yyyy-MM-dd
    // form.
    val formatter = remember { DateTimeFormatter.ISO_LOCAL_DATE }
    // The grid is rebuilt only when currentMonth changes, not on every recomposition.
    val days = remember(currentMonth) { buildMonthGrid(currentMonth) }
    ScreenPadding {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
       ) {
            item {
                MonthCalendar(
                    currentMonth = currentMonth,
                    markedDates = markedDates,
                    days = days,
                    formatter = formatter,
                    onMonthChange = { currentMonth = it },
                    // Days that already have crafts open them, other days start a new craft
                    onDayClick = { key ->
                        if (key in markedDates) onOpenCraftsForDate(key) else onAddCraftForDate(key)
                    }
                )
            }
            // Cards follow the calendar item in the order the repository returns them.
            items(craftCards) { craft ->
                CraftCard(uiState = craft, onClick = { onCraftClick(craft.id) })
            }
        }
    }
}
