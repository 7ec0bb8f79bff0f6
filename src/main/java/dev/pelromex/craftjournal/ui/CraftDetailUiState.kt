/*
 * Holds what the craft detail screen shows: one craft with its images and tags.
 */
package dev.pelromex.craftjournal.ui

import dev.pelromex.craftjournal.data.Craft
import dev.pelromex.craftjournal.db.ImageEntity
import dev.pelromex.craftjournal.db.TagEntity

/**
 * The default placeholder craft and empty lists stay until loadCraft replaces them.
 */
data class CraftDetailUiState(
    val craft: Craft = Craft(0, "", "", "", "", 0, 0),
    val images: List<ImageEntity> = emptyList(),
    val tags: List<TagEntity> = emptyList()
)
