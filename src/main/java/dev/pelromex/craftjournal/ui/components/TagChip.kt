/*
 * Draws tags as pill-shaped chips, either singly with TagChip or as TagSearchBar. TagSearchBar is
 * a tappable filter bar that lists the chosen tags and falls back to placeholder text when the
 * list is empty.
 */
package dev.pelromex.craftjournal.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import dev.pelromex.craftjournal.db.TagEntity
import dev.pelromex.craftjournal.ui.theme.BasePink
import dev.pelromex.craftjournal.ui.theme.Blue
import dev.pelromex.craftjournal.ui.theme.DarkBlue
import dev.pelromex.craftjournal.ui.theme.LightPink
import dev.pelromex.craftjournal.ui.theme.White

/**
 * A 999 dp radius is larger than any chip's half height, so the corners clamp to fully round ends
 * whatever the text size.
 */
private val pill = RoundedCornerShape(999.dp)

@Composable
fun TagChip(text: String, onClick: () -> Unit) {
    // Modifier order matters here. clip comes before background and clickable, so both the fill
    // and the ripple stay inside the pill. clickable comes before padding, so the padded area also
    // takes taps.
    Text(
        text = text,
        color = DarkBlue,
        style = MaterialTheme.typography.displaySmall,
        modifier = Modifier
            .clip(pill)
            .background(LightPink)
            .border(1.dp, BasePink, pill)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp)
    )
}

/**
 * Shows the chosen tags as chips, or a placeholder when none; a tap anywhere on it calls onClick.
 */
@Composable
fun TagSearchBar(tags: List<TagEntity>, onClick: () -> Unit, modifier: Modifier = Modifier) {
    FlowRow(
        modifier = modifier
            .clip(pill)
            .border(2.dp, BasePink, pill)
            .background(White)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        if (tags.isEmpty()) {
            Text("No tags selected", color = Blue, style = MaterialTheme.typography.displaySmall)
        } else {
            // Chips here call the bar's onClick, so tapping a chip does the same as tapping the
            // bar.
            tags.forEach { TagChip(it.name, onClick) }
        }
    }
}
