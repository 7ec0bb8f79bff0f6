/*
 * Emits one TagChip per tag, in list order, inside the caller's FlowRow. Each chip gets the tag's
 * name and a remembered no-op click handler, so the same lambda instance is kept across
 * recompositions.
 */
package dev.pelromex.craftjournal.ui.screens

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import dev.pelromex.craftjournal.ui.CraftDetailUiState
import dev.pelromex.craftjournal.ui.components.TagChip

@Composable
internal fun FlowRowScope.TagChipsRow(
    state: State<CraftDetailUiState>,
) {
    state.value.tags
        .forEach { tag ->
            TagChip(
                tag.name,
                remember { { /* No op */ } },
            )
        }
}
