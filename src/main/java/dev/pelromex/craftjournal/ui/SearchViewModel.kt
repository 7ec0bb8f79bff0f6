/*
 * Holds tag-search state: repository tags stream into allTags, toggleTag edits a selection of tag
 * IDs, and runSearch collects the repository's crafts for that selection into results. The tags
 * and selection are Compose state, while results is a StateFlow. At most one search collection is
 * kept, in searchJob, and clear cancels it before emptying the selection and results. All
 * collection runs in viewModelScope, so it stops when the ViewModel is cleared.
 */
package dev.pelromex.craftjournal.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dev.pelromex.craftjournal.data.CraftsRepository
import dev.pelromex.craftjournal.db.CraftWithTags
import dev.pelromex.craftjournal.db.ImageEntity
import dev.pelromex.craftjournal.db.TagEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SearchViewModel(
    private val repository: CraftsRepository
) : ViewModel() {

    /**
     * Passed through from the repository and not collected here; each consumer collects it.
     */
    val allImages: Flow<List<ImageEntity>> = repository.getAllImages()

    var allTags: List<TagEntity> by mutableStateOf(emptyList())
        private set

    var selectedTagIds: List<Long> by mutableStateOf(emptyList())
        private set

    private val _results = MutableStateFlow<List<CraftWithTags>>(emptyList())
    val results: StateFlow<List<CraftWithTags>> = _results.asStateFlow()

    private var searchJob: Job? = null

    init {
        viewModelScope.launch {
            // Collection keeps running, so allTags follows every later tag emission.
            repository.getAllTags().collect { tags -> allTags = tags }
        }
    }

    fun toggleTag(tagId: Long) {
        // Example: with [3, 5], toggling 5 gives [3] and toggling 7 gives [3, 5, 7], so an ID
        // never appears twice.
        selectedTagIds = if (tagId in selectedTagIds)
            selectedTagIds - tagId
        else
            selectedTagIds + tagId
    }

    /**
     * The query uses the selection at call time; later toggles do not change it. A new search or a
     * clear stops the previous one.
     */
    fun runSearch() {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            repository.getCraftsByTags(selectedTagIds)
                .collect { list -> _results.value = list }
        }
    }

    fun clear() {
        // Cancelling first stops the old search from writing results again after they are emptied.
        searchJob?.cancel()
        selectedTagIds = emptyList()
        _results.value = emptyList()
    }
}
