/*
 * Renders the craft editor form inside a caller's Column, binding each field directly to
 * CraftEditorViewModel properties so every edit is written back as it is typed. The caller owns
 * the state that must outlive recomposition (the raw hours text and whether the tag dialog is
 * open) and passes it in as MutableState, along with the photo picker launcher and the shake
 * animation; this code only reads and flips them. The image preview, tag dialog and error message
 * appear only when their inputs call for them.
 */
package dev.pelromex.craftjournal.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import dev.pelromex.craftjournal.ui.CraftEditorViewModel
import dev.pelromex.craftjournal.ui.components.PinkInputField
import dev.pelromex.craftjournal.ui.components.SmallButton
import dev.pelromex.craftjournal.ui.components.TagPickerDialog
import dev.pelromex.craftjournal.ui.theme.Blue
import dev.pelromex.craftjournal.ui.theme.DarkBlue

/**
 * The ColumnScope receiver means this can only be called from a Column's content, which stacks the
 * children in call order and so fixes the order of the form fields.
 */
@Composable
internal fun ColumnScope.addCraftViewColumnContent(
    viewModel: CraftEditorViewModel,
    imageUri: Any?,
    isSaveEnabled: Boolean,
    shakeX: Animatable<Float, AnimationVector1D>,
    hoursText: MutableState<String>,
    photoPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    showTagDialog: MutableState<Boolean>,
) {
    // Title
    PinkInputField(
        value = viewModel.title,
        onValueChange = { viewModel.title = it },
        placeholder = "Title",
        modifier = Modifier.fillMaxWidth()
    )
    Spacer(Modifier.height(8.dp))

    // Optional image preview
    imageUri?.let {
        Box(contentAlignment = Alignment.TopStart) {
            Spacer(Modifier.height(8.dp))
            // The model is passed through as Any?, so any model Coil accepts can be shown; Crop
            // fills the fixed 200dp height and trims the overflow.
            AsyncImage(
                model = it,
                contentDescription = null,
                modifier = Modifier
                    .height(200.dp)
                    .fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
            // Clears both the newly picked and the already stored image lists, so neither kind
            // stays attached; whether the preview disappears depends on the imageUri the caller
            // passes back in.
            IconButton(
                onClick = {
                    viewModel.selectedImageUris.clear()
                    viewModel.existingImages.clear()
                },
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                RemoveImageIcon()
            }
            Spacer(Modifier.height(8.dp))
        }
    }
    Spacer(Modifier.height(8.dp))

    // Materials
    PinkInputField(
        value = viewModel.materials,
        onValueChange = { viewModel.materials = it },
        placeholder = "Material List",
        modifier = Modifier.fillMaxWidth()
    )
    // The hours field below strips non-digits, so a pasted "1a2" shows "12" and sets hoursSpent to
    // 12. Blank text stores 0 while the field stays empty. A digit string too long for Int makes
    // toIntOrNull return null, which also stores 0 while the digits stay visible.
    Spacer(Modifier.height(8.dp))

    // Hours
    PinkInputField(
        value = hoursText.value,
        onValueChange = { newValue ->
            val digitsOnly = newValue.filter { it.isDigit() }
            hoursText.value = digitsOnly
            viewModel.hoursSpent = digitsOnly.toIntOrNull() ?: 0
        },
        placeholder = "Hours spent",
        modifier = Modifier.fillMaxWidth(),
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
    )
    Spacer(Modifier.height(12.dp))

    // Selected tags preview chips
    val selectedTags = viewModel.tags.filter { viewModel.selectedTagIds.contains(it.id) }
    // selectedTags keeps the order of viewModel.tags and drops any selected id that has no
    // matching tag; an empty selection leaves this row with no chips.
    FlowRow (
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        SelectedTagChips(selectedTags)
    }
    Spacer(Modifier.height(8.dp))

    // Tag and image buttons
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // The label depends only on whether any tag id is selected, not on how many.
        SmallButton(
            text = if (viewModel.selectedTagIds.isEmpty()) "Add tags" else "Change tags",
            onClick = { showTagDialog.value = true }
        )
        Spacer(Modifier.width(8.dp))
        // ImageOnly limits the system picker to images; the picked Uri goes to whatever result
        // callback the caller registered on the launcher.
        SmallButton(
            text = "Add Image",
            onClick = {
                photoPickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }
        )
    }

    // Tag picker dialog
    if (showTagDialog.value) {
        // The dialog stays open while showTagDialog is true and only onDismiss closes it; toggling
        // and adding tags write straight to the view model without closing it.
        TagPickerDialog(
            tags = viewModel.tags,
            selectedTagIds = viewModel.selectedTagIds,
            onToggleTag = viewModel::toggleTag,
            onAddTag = viewModel::addTag,
            onDismiss = { showTagDialog.value = false }
        )
    }
    Spacer(Modifier.height(12.dp))

    // Description
    PinkInputField(
        value = viewModel.content,
        onValueChange = { viewModel.content = it },
        placeholder = "Description",
        modifier = Modifier.fillMaxWidth()
    )
    Spacer(Modifier.height(12.dp))

    // Difficulty
    Text("Difficulty", color = DarkBlue, style = MaterialTheme.typography.labelSmall)
    // The selector only reports the choice; the view model's difficulty value is what persists it.
    DifficultySelector(selected = viewModel.difficulty, onSelect = { viewModel.difficulty = it })
    Spacer(Modifier.height(24.dp))

    // Error message with shake animation
    if (!isSaveEnabled) {
        // shakeX is read as dp, so an animated value of 6 shifts the message 6dp right; it is
        // shown whenever isSaveEnabled is false.
        Text(
            text = "Please fill in all fields",
            color = Blue,
            style = MaterialTheme.typography.displaySmall,
            modifier = Modifier.offset(x = shakeX.value.dp)
        )
    }
}

/**
 * The icon of the button that removes the previewed image.
 */
@Composable
internal fun RemoveImageIcon() = Icon(Icons.Filled.Close, contentDescription = "Remove image")
