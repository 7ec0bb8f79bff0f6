/*
 * Shows the craft's first image as a lazy-list item, cropped to the given width and at most 186dp
 * tall, followed by a 24dp gap. With no images nothing is emitted, not even the spacer.
 */
package dev.pelromex.craftjournal.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import dev.pelromex.craftjournal.ui.CraftDetailUiState

@Composable
internal fun LazyItemScope.CraftImageItem(
    state: State<CraftDetailUiState>,
    screenWidth: Dp,
) {
    val image = state.value.images.firstOrNull()
    if (image != null) {
        // Coil loads the URI asynchronously, and Crop fills the box by trimming any overflow.
        AsyncImage(
            model = image.imageUri,
            contentDescription = null,
            modifier = Modifier
                .width(screenWidth)
                .heightIn(max = 186.dp),
            contentScale = ContentScale.Crop,
        )

        Spacer(Modifier.height(24.dp))
    }
}
