/*
 * Shows the chosen tags as chips in a flow row, or a blue placeholder message when the list is
 * empty.
 */
package dev.pelromex.craftjournal.ui.screens

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import dev.pelromex.craftjournal.db.TagEntity
import dev.pelromex.craftjournal.ui.components.TagChip
import dev.pelromex.craftjournal.ui.theme.Blue

@Composable
fun FlowRowScope.SelectedTagsContent(selectedTags: List<TagEntity>) {
    if (selectedTags.isEmpty()) {
        Text("No tags selected", style = MaterialTheme.typography.displaySmall, color = Blue)
    } else {
        // Chips are display only here: their click handler does nothing.
        selectedTags.forEach { TagChip(text = it.name, onClick = {}) }
    }
}
