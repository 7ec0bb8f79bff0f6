/*
 * Shows the crafts recorded for one date string as a list of cards, with a back button and an add
 * button that passes the same date on. Two repository flows, the date's crafts with their tags and
 * all stored images, are joined into card states, collected with lifecycle awareness and drawn in
 * a lazy column. Navigation is left to the caller through the three callbacks.
 */
package dev.pelromex.craftjournal.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import dev.pelromex.craftjournal.CraftsApplication
import dev.pelromex.craftjournal.data.CraftsRepository
import dev.pelromex.craftjournal.ui.components.CraftCard
import dev.pelromex.craftjournal.ui.components.CraftListItemUiState
import dev.pelromex.craftjournal.ui.components.MainTitle
import dev.pelromex.craftjournal.ui.components.ScreenPadding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The default repository requires the hosting application to be a CraftsApplication; passing a
 * repository explicitly bypasses that lookup.
 */
@Composable
fun CraftsOnDateView(
    timestamp: String,
    onBack: () -> Unit,
    onCraftClick: (Long) -> Unit,
    onAddAnother: (String) -> Unit,
    repository: CraftsRepository =
        (LocalContext.current.applicationContext as CraftsApplication)
            .craftsRepository,
) {
    // combine emits only after both flows have emitted once, then again whenever either changes.
    // Each craft takes the first image whose craftId matches, so a craft with three images shows
    // only the first in list order, and one with none gets a null imageUri.
    val craftCardsFlow: Flow<List<CraftListItemUiState>> = combine(
        repository.getCraftsWithTagsByDate(timestamp),
        repository.getAllImages(),
    ) { craftsWithTags, images ->
        craftsWithTags.map { craftWithTags ->
            CraftListItemUiState(
                craftWithTags.craft.id,
                craftWithTags.craft.title,
                craftWithTags.craft.difficulty,
                craftWithTags.tags,
                images
                    .firstOrNull { it.craftId == craftWithTags.craft.id }
                    ?.imageUri,
            )
        }
    }
    // Starting from an empty list means the screen draws no cards until the first combined value
    // arrives.
    val craftCardsState = craftCardsFlow.collectAsStateWithLifecycle(
        initialValue = emptyList(),
    )
    ScreenPadding(
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                TextButton(
                    onClick = onBack,
                    modifier = Modifier.padding(start = 10.dp, top = 6.dp),
                    contentPadding = PaddingValues(horizontal = 14.dp, vertical = 0.dp),
                ) {
                    Text(text = "← Back")
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    MainTitle("Crafts on $timestamp")
                    // Passing the screen's own timestamp lets the caller create the new craft on
                    // this same date.
                    Button(onClick = { onAddAnother(timestamp) }) {
                        Text("+ Add")
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                LazyColumn {
                    // Each card reports only its craft id on click, leaving the lookup of details
                    // to the caller.
                    items(craftCardsState.value) { craftCard ->
                        CraftCard(
                            uiState = craftCard,
                            shape = MaterialTheme.shapes.medium,
                            onClick = { onCraftClick(craftCard.id) },
                        )
                    }
                }
            }
        },
    )
}
