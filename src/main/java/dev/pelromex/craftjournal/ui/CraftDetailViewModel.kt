package dev.pelromex.craftjournal.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dev.pelromex.craftjournal.data.Craft
import dev.pelromex.craftjournal.data.CraftsRepository
import dev.pelromex.craftjournal.db.CraftEntity
import dev.pelromex.craftjournal.db.toDomain

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class CraftDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: CraftsRepository
) : ViewModel() {

    /**
     * Throws IllegalStateException at construction when navigation did not pass craftId. The
     * screen loads the craft each time it is shown, so the view model does not load it as well.
     */
    private val craftId: Long  = checkNotNull(savedStateHandle.get<Long>("craftId")) {
        "craftId missing from navigation"
    }

    private val _craftDetailUiState = MutableStateFlow(CraftDetailUiState())
    val craftDetailUiState: StateFlow<CraftDetailUiState> = _craftDetailUiState.asStateFlow()

    /**
     * Each call starts a separate coroutine, so overlapping calls write the state in completion
     * order.
     */
    fun loadCraft(craftId: Long) {
        viewModelScope.launch {
            // An unknown id leaves the state unchanged.
            val craftWithTags = repository.getCraftWithTags(craftId) ?: return@launch
            val images = repository.getImagesForCraft(craftId)

            // One assignment, so craft, images and tags update together.
            _craftDetailUiState.value = CraftDetailUiState(craftWithTags.craft.toDomain(), images, craftWithTags.tags)
        }
    }

    /**
     * Does not touch the UI state, which keeps showing the deleted craft.
     */
    fun deleteCraft(craft: Craft) {
        // The screen closes right after this call, which clears the view model: the delete still
        // runs to its end.
        viewModelScope.launch(NonCancellable) {
            val entity = CraftEntity(
                id = craft.id,
                timestamp = craft.date,
                title = craft.title,
                content = craft.description,
                materials = craft.materials,
                hoursSpent = craft.hours,
                difficulty = craft.difficulty
            )
            repository.deleteCraft(entity)
        }
    }
}
