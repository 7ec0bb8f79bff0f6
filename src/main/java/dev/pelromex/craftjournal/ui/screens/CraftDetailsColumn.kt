/*
 * Lays out the craft's detail text top to bottom: a materials line, an optional wrapping row of
 * tag chips, then the description. Every value is read from state.value, so the column recomposes
 * whenever the detail state changes.
 */
package dev.pelromex.craftjournal.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.pelromex.craftjournal.ui.CraftDetailUiState

@Composable
internal fun ColumnScope.CraftDetailsColumn(state: State<CraftDetailUiState>) = Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    Text(
        text = "Materials: ${state.value.craft.materials}",
        style = MaterialTheme.typography.bodyMedium
    )

    Spacer(Modifier.height(8.dp))

    // The tag row and its trailing spacer are skipped together when there are no tags. The
    // description then sits 8dp below materials instead of having 8dp above and below the chips.
    if (state.value.tags.isNotEmpty()) {
        // Chips wrap onto new lines when they overflow the width, with 4dp between chips and 8dp
        // between wrapped lines.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            TagChipsRow(state)
        }

        Spacer(Modifier.height(8.dp))
    }


    Text(
        text = state.value.craft.description,
        style = MaterialTheme.typography.bodyLarge
    )
}
