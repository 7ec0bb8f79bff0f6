package dev.pelromex.craftjournal.ui.mappers

import dev.pelromex.craftjournal.data.CraftsRepository
import dev.pelromex.craftjournal.db.CraftEntity
import dev.pelromex.craftjournal.db.TagEntity
import dev.pelromex.craftjournal.ui.components.CraftListItemUiState

/**
 * Fetches the first image for a craft and builds a [CraftListItemUiState].
 *
 * @receiver The craft entity.
 * @param tags Tags associated with the craft.
 * @param repository Repository used to fetch images.
 */
suspend fun CraftEntity.toListItemUiState(
    tags: List<TagEntity>,
    repository: CraftsRepository
): CraftListItemUiState {
    // Only the first image is used; a craft with no images gives a null imageUri instead of
    // failing.
    val firstImageUri = repository.getImagesForCraft(id).firstOrNull()?.imageUri

    // The list item's difficulty is filled from the craft's difficulty.
    return CraftListItemUiState(
        id = id,
        title = title,
        difficulty = difficulty,
        tags = tags,
        imageUri = firstImageUri
    )
}
