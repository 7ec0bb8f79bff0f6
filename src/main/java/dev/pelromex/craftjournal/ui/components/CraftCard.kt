/*
 * Renders one craft as a tappable card for the lists: a cropped thumbnail, then the title, the
 * stored difficulty and the tags in a column. All its data comes from CraftListItemUiState, and
 * the card keeps no state of its own. Every tap, on the card or on a tag, goes to the same
 * onClick.
 */
package dev.pelromex.craftjournal.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import dev.pelromex.craftjournal.ui.screens.DifficultySelector
import dev.pelromex.craftjournal.ui.theme.BasePink
import dev.pelromex.craftjournal.ui.theme.DarkBlue
import dev.pelromex.craftjournal.ui.theme.White

/**
 * One craft in a list: its first image, title, difficulty and tags. A tap anywhere calls onClick.
 */
@Composable
fun CraftCard(
    uiState: CraftListItemUiState,
    shape: Shape = MaterialTheme.shapes.medium,
    onClick: () -> Unit
) {
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = White),
        border = BorderStroke(1.dp, BasePink)
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Coil loads imageUri as given. The 64 dp box is clipped to rounded corners, and Crop
            // fills it by cutting off what overflows. A null contentDescription marks the image as
            // decorative for accessibility.
            AsyncImage(
                model = uiState.imageUri,
                contentDescription = null,
                modifier = Modifier
                    .size(64.dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.width(12.dp))
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(uiState.title, color = DarkBlue, style = MaterialTheme.typography.bodyLarge)
                // Shows the stored difficulty only: onSelect is empty, so any pick the selector
                // reports changes nothing. itemSize and fontSize shrink it to fit the card.
                DifficultySelector(
                    selected = uiState.difficulty,
                    onSelect = {},
                    itemSize = 28.dp,
                    fontSize = 16.sp,
                    showOnlySelected = true
                )
                FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Each chip gets the card's onClick, so tapping a tag opens the craft just as
                    // tapping the card does; a chip has no action of its own here.
                    uiState.tags.forEach { TagChip(it.name, onClick) }
                }
            }
        }
    }
}
