/*
 * Holds one craft entry's editable fields as Compose state for an editor screen and writes them
 * back through the repository. Calling loadForEdit fills the fields from a stored craft. Without
 * it, craftId stays null and saveChanges creates a new craft. Image edits are only staged in three
 * lists (shown, to delete, to add) and reach the repository only on save. Tag choice is kept as a
 * set of ids, apart from the tag list that loadTags streams.
 */
package dev.pelromex.craftjournal.ui

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dev.pelromex.craftjournal.data.CraftsRepository
import dev.pelromex.craftjournal.db.ImageEntity
import dev.pelromex.craftjournal.db.TagEntity
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class CraftEditorViewModel(
    private val repository: CraftsRepository
) : ViewModel() {

    // Basische Felder
    var title by mutableStateOf("")
    /**
     * A blank value is replaced with today's date when saving.
     */
    var timestamp by mutableStateOf("") // ISO-Datum (YYYY-MM-DD)
    var materials by mutableStateOf("")
    var content by mutableStateOf("")
    var hoursSpent by mutableStateOf(0)
    var difficulty by mutableStateOf(1)

    // Tags & Auswahl
    var tags by mutableStateOf<List<TagEntity>>(emptyList())
        private set
    var selectedTagIds by mutableStateOf<Set<Long>>(emptySet())
        private set

    // Bilder
    val existingImages = mutableStateListOf<ImageEntity>()
    val removedImages = mutableStateListOf<ImageEntity>()
    val selectedImageUris = mutableStateListOf<Uri>()

    /**
     * Null means the entry has never been stored. It is set by loadForEdit or after the first
     * save, so a second saveChanges updates instead of adding a duplicate.
     */
    private var craftId: Long? = null

    fun loadForEdit(craftId: Long) {
        this.craftId = craftId
        viewModelScope.launch {
            // If no craft is found, the fields keep their values, but craftId is already set, so a
            // later save still goes to updateCraft for that id.
            val craftWithTags = repository.getCraftWithTags(craftId) ?: return@launch
            val images = repository.getImagesForCraft(craftId)
            title = craftWithTags.craft.title
            timestamp = craftWithTags.craft.timestamp
            materials = craftWithTags.craft.materials
            content = craftWithTags.craft.content
            selectedTagIds = craftWithTags.tags.map { it.id }.toSet()
            hoursSpent = craftWithTags.craft.hoursSpent
            difficulty = craftWithTags.craft.difficulty
            existingImages.clear()
            existingImages.addAll(images)
            // Staged additions and deletions from an earlier load are dropped.
            selectedImageUris.clear()
            removedImages.clear()
        }
    }

    fun loadTags() {
        viewModelScope.launch {
            // collect keeps running, so tags follows every emission until viewModelScope is
            // cancelled.
            repository.getAllTags().collect { tags = it }
        }
    }

    fun toggleTag(tagId: Long) {
        // With {3, 5}, toggling 5 gives {3} and toggling 7 gives {3, 5, 7}.
        selectedTagIds = if (selectedTagIds.contains(tagId)) selectedTagIds - tagId else selectedTagIds + tagId
    }

    fun addTag(name: String) {
        viewModelScope.launch {
            val newId = repository.addTag(name)
            selectedTagIds = selectedTagIds + newId
        }
    }

    /** [onSaved] runs once everything is stored. */
    fun saveChanges(onSaved: () -> Unit = {}) {
        // Add's screen closes right after this call, which clears the view model: the save still
        // runs to its end.
        viewModelScope.launch(NonCancellable) {
            // Default Datum = heute, wenn leer
            val finalTimestamp = if (timestamp.isBlank()) LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE) else timestamp

            val id = craftId
            // A new craft only attaches tags, while an existing one has its whole tag set replaced
            // by the current selection.
            val newId = if (id == null) {
                val created = repository.addCraft(title, finalTimestamp, materials, content, hoursSpent, difficulty)
                repository.attachTagsToCraft(created, selectedTagIds.toList())
                craftId = created
                created
            } else {
                repository.updateCraft(id, title, finalTimestamp, materials, content, hoursSpent, difficulty)
                repository.replaceTagsForCraft(id, selectedTagIds.toList())
                id
            }

            removedImages.forEach { repository.deleteImage(it) }
            if (selectedImageUris.isNotEmpty()) {
                // Each picked URI is stored as its string form and linked to the saved craft's id.
                val newImages = selectedImageUris.map { uri -> ImageEntity(craftId = newId, imageUri = uri.toString()) }
                repository.addImages(newImages)
            }

            // existingImages is emptied as well, so the screen shows no images until loadForEdit
            // runs again.
            existingImages.clear()
            removedImages.clear()
            selectedImageUris.clear()
            onSaved()
        }
    }

    // Bildverwaltung
    fun addImage(uri: Uri) {
        // Only one new image is staged at a time, because a new pick replaces the previous one.
        selectedImageUris.clear()
        selectedImageUris.add(uri)
    }

    fun removeExistingImage(image: ImageEntity) {
        existingImages.remove(image)
        // Nothing is deleted yet, because the image waits in removedImages until saveChanges.
        removedImages.add(image)
    }

    fun removeNewImage(uri: Uri) {
        selectedImageUris.remove(uri)
    }
}
