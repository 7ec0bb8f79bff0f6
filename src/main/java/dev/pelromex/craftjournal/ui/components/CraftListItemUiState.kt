/*
 * Row data for one craft, and imageUri may be null.
 */
package dev.pelromex.craftjournal.ui.components

import dev.pelromex.craftjournal.db.TagEntity

data class CraftListItemUiState(
    val id: Long,
    val title: String,
    val difficulty: Int,
    val tags: List<TagEntity>,
    val imageUri: String?
)
