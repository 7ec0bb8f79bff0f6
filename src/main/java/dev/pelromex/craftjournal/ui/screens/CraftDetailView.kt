/*
 * Shows one stored craft on a scrolling screen and routes its actions. The screen reads
 * CraftDetailViewModel's state and asks it to load craftId each time it enters composition. The
 * header row sends back, edit and delete to the caller's callbacks; delete goes through the view
 * model first. Every item reads state.value when it is composed, so it follows the state as the
 * view model updates it.
 */
package dev.pelromex.craftjournal.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import dev.pelromex.craftjournal.ui.AppViewModelProvider
import dev.pelromex.craftjournal.ui.CraftDetailViewModel
import dev.pelromex.craftjournal.ui.components.MainTitle
import dev.pelromex.craftjournal.ui.components.ScreenPadding
import dev.pelromex.craftjournal.ui.theme.DarkBlue

/**
 * The craft of route detail/{craftId}: title, first image, materials, tags, description and
 * difficulty, with back, edit and delete.
 */
@Composable
fun CraftDetailView(
    craftId: Long,
    onBack: () -> Unit,
    onDeleted: () -> Unit,
    onEditClick: (Long) -> Unit,
    viewModel: CraftDetailViewModel = viewModel(factory = AppViewModelProvider.Factory)
) {
    val state = viewModel.craftDetailUiState.collectAsStateWithLifecycle()
    // Runs again each time the screen is shown, so it shows the craft as Edit saved it.
    LaunchedEffect(craftId) { viewModel.loadCraft(craftId) }
    // ScreenPadding keeps 16 dp on each side.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp - 32.dp

    ScreenPadding {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    BackButtonContent(onBack)
                    Spacer(Modifier.weight(1f))
                    // Edit passes the route's craftId rather than the loaded craft's id, so the id
                    // is available before the craft has loaded.
                    IconButton(onClick = { onEditClick(craftId) }) {
                        Icon(Icons.Default.Edit, contentDescription = "Edit", tint = DarkBlue)
                    }
                    // deleteCraft gets the craft held in state at tap time, and onDeleted runs
                    // right after the call returns. CraftDetailTest uses awaitStored to wait for
                    // the row to vanish after the screen has left.
                    IconButton(onClick = {
                        viewModel.deleteCraft(state.value.craft)
                        onDeleted()
                    }) {
                        Icon(Icons.Default.Delete, contentDescription = "Delete", tint = DarkBlue)
                    }
                }
            }
            item { MainTitle(state.value.craft.title) }
            // screenWidth is the content width; for example, on a 411 dp wide screen it is 411 −
            // 32 = 379 dp.
            item { CraftImageItem(state, screenWidth) }
            item { Column { CraftDetailsColumn(state) } }
            item { DifficultySelector(selected = state.value.craft.difficulty, onSelect = {}, showOnlySelected = true) }
        }
    }
}
