package dev.pelromex.craftjournal.ui.screens

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import dev.pelromex.craftjournal.db.TagEntity
import dev.pelromex.craftjournal.ui.components.TagChip
import dev.pelromex.craftjournal.ui.theme.Blue

/**
 * Renders the currently selected tags as visual chips.
 *
 * If no tags are selected, a placeholder message is shown.
 *
 * @receiver FlowRowScope used by the Compose FlowRow to arrange children.
 * @param selectedTags List of tags that have been selected by the user.
 */
@Composable
fun FlowRowScope.SelectedTagChips(selectedTags: List<TagEntity>) {
    when {
        // An empty list shows a message rather than an empty row.
        selectedTags.isEmpty() -> {
            Text(
                text = "No tags selected",
                color = Blue,
                style = MaterialTheme.typography.displaySmall
            )
        }
        else -> {
            // One chip per tag, in list order. The click callback is empty, so any call to it
            // does nothing.
            for (tag in selectedTags) {
                TagChip(
                    text = tag.name,
                    onClick = {}
                )
            }
        }
    }
}
