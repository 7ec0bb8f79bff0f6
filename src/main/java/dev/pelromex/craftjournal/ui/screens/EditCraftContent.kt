/*
 * Lays out the craft edit screen as one vertically scrolling column holding a top gap, the
 * bordered editor body and a full-width save button. The body receives the date state, date
 * formatter, photo picker launcher and tag dialog flag, along with the view model. Only the save
 * button's click is wired up here. isSaveEnabled goes to both the body and the button, so one flag
 * controls saving in both places.
 */
package dev.pelromex.craftjournal.ui.screens

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import dev.pelromex.craftjournal.ui.CraftEditorViewModel
import dev.pelromex.craftjournal.ui.components.BigButton
import dev.pelromex.craftjournal.ui.components.PinkBorderBox

import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Composable
fun EditCraftContent(
    scrollState: ScrollState,
    innerPadding: PaddingValues,
    viewModel: CraftEditorViewModel,
    onSaveFinished: () -> Unit,
    isSaveEnabled: Boolean,
    selectedDate: MutableState<LocalDate?>,
    context: Context,
    formatter: DateTimeFormatter,
    photoPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    showTagDialog: MutableState<Boolean>
) {
    // Scroll is applied before padding, so innerPadding is part of the scrolled content rather
    // than a fixed inset around the visible area.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(scrollState).padding(innerPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(18.dp))
        PinkBorderBox {
            // Builds the body object from these arguments and calls its invoke within the box's
            // content lambda, so the body is drawn inside the pink border.
            with(EditCraftViewColumnContent(
                viewModel = viewModel,
                isSaveEnabled = isSaveEnabled,
                selectedDate = selectedDate,
                context = context,
                formatter = formatter,
                photoPickerLauncher = photoPickerLauncher,
                showTagDialog = showTagDialog
            )) { invoke() }
        }
        // Remembered per viewModel and onSaveFinished, so recomposition reuses one click lambda.
        // onSaveFinished runs once saveChanges has stored everything.
        BigButton("Save Changes", remember(viewModel, onSaveFinished) { { viewModel.saveChanges(onSaveFinished) } }, modifier = Modifier.fillMaxWidth(), enabled = isSaveEnabled)
    }
}
