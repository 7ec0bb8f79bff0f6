/*
 * Exposes the set of dates that have crafts, for the calendar to mark, as a StateFlow fed by the
 * repository.
 */
package dev.pelromex.craftjournal.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dev.pelromex.craftjournal.data.CraftsRepository

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CalendarViewModel(
    private val repository: CraftsRepository
) : ViewModel() {

    /**
     * toSet merges duplicates, so two crafts on one date give one entry; collection stops 5000 ms
     * after the last subscriber leaves, and emptySet shows until the first emission.
     */
    val markedDates: StateFlow<Set<String>> =
        repository.allCraftDates()
            .map { it.toSet() }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = emptySet()
            )
}
