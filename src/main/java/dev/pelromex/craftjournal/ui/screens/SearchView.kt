/*
 * Builds a tag-filter search screen: a bar shows the chosen tags, tapping it opens a dialog where
 * tags are toggled through the view model, and confirming closes the dialog and reruns the search.
 * Search results are merged with the view model's image list into card states and shown in a lazy
 * list, or as a "No crafts found." message when there are none. Tags and selected ids are read
 * straight from the view model, and the only local state is whether the dialog is open. The search
 * runs once when the screen first composes and again on each confirm.
 */
package dev.pelromex.craftjournal.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import dev.pelromex.craftjournal.db.TagEntity
import dev.pelromex.craftjournal.ui.AppViewModelProvider
import dev.pelromex.craftjournal.ui.SearchViewModel
import dev.pelromex.craftjournal.ui.components.CraftCard
import dev.pelromex.craftjournal.ui.components.CraftListItemUiState
import dev.pelromex.craftjournal.ui.components.MainTitle
import dev.pelromex.craftjournal.ui.components.ScreenPadding
import dev.pelromex.craftjournal.ui.components.SmallButton
import dev.pelromex.craftjournal.ui.components.TagPickerItem
import dev.pelromex.craftjournal.ui.components.TagSearchBar
import dev.pelromex.craftjournal.ui.theme.Blue
import kotlinx.coroutines.flow.combine

@Composable
fun SearchView(
    onCraftClick: (Long) -> Unit,
    viewModel: SearchViewModel = viewModel(factory = AppViewModelProvider.Factory)
) {
    val results by viewModel.results.collectAsStateWithLifecycle()

    val allTags = viewModel.allTags
    val selectedIds = viewModel.selectedTagIds

    var tagDialogShown by remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once when SearchView enters composition and not on
    // recomposition; after that, searches start only from the dialog's confirm.
    LaunchedEffect(Unit) { viewModel.runSearch() }

    // Keeps the order of allTags, not the order of selection, and drops ids that match no tag. For
    // example, allTags ids [1, 2, 3] with selected [3, 1] give tags 1 then 3.
    val selectedTags = allTags.filter { it.id in selectedIds }

    // Pair each craft with the first image stored for it
    val crafts = combine(viewModel.results, viewModel.allImages) { craftsWithTags, images ->
            craftsWithTags.map {
                // imageUri stays null when a craft has no stored image.
                CraftListItemUiState(
                    id = it.craft.id,
                    title = it.craft.title,
                    difficulty = it.craft.difficulty,
                    tags = it.tags,
                    imageUri = images.firstOrNull { entity -> entity.craftId == it.craft.id }?.imageUri,
                )
            }
        }
        .collectAsStateWithLifecycle(initialValue = emptyList())

    ScreenPadding {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            MainTitle("Filter")
            Spacer(
                modifier = Modifier.height(18.dp)
            )
            Row (
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f lets the bar take all the width the row has left.
                TagSearchBar(
                    tags = selectedTags,
                    onClick = {
                       tagDialogShown = true
                    },
                    modifier = Modifier
                        .weight(1f)
                )
            }

            Spacer(
                modifier = Modifier.height(16.dp)
            )
            // This branch covers both a search with no matches and the time before the combined
            // flow first emits, since combine waits for both flows and the initial value is an
            // empty list.
            if (crafts.value.isEmpty()) {
                Text(
                    text = "No crafts found.",
                    color = Blue,
                    style = MaterialTheme.typography.displaySmall,
                )
            } else {
                LazyColumn {
                    items(crafts.value) { craft ->
                        CraftCard(
                            uiState = craft,
                            onClick = { onCraftClick(craft.id) }
                        )
                    }
                }
            }

            // Toggles reach the view model at once through onToggle. Dismissing only hides the
            // dialog and does not rerun the search, so the results stay those of the last search
            // that ran.
            if (tagDialogShown) {
                TagPickerDialog(
                    tags = allTags,
                    selectedIds = selectedIds,
                    onToggle = viewModel::toggleTag,
                    onConfirm = {
                        tagDialogShown = false
                        viewModel.runSearch()
                    },
                    onDismiss = { tagDialogShown = false }
                )
            }
        }
    }
}

/**
 * Stateless picker that lists every tag. The caller owns the selection, confirm goes to onConfirm,
 * and a back press or outside tap goes to onDismiss.
 */
@Composable
fun TagPickerDialog(
    tags: List<TagEntity>,
    selectedIds: List<Long>,
    onToggle: (Long) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            SmallButton("confirm", onConfirm)
        },
        title = {
            Text("Select tags")
        },
        text = {
            LazyColumn {
                // Each item gets the whole selectedIds list and works out its own checked state
                // from it.
                items(tags) { tag ->
                    TagPickerItem(
                        tag = tag,
                        selectedTagIds = selectedIds,
                        onToggleTag = onToggle,
                    )
                }
            }
        },
    )
}
