/*
 * Renders the craft editor form as a column. It shows an optional date pill, the title, one image
 * preview, materials, hours, tag chips, the tag and image buttons, the tag picker dialog, the
 * description, difficulty and a hint when saving is disabled. Each field reads its value from
 * viewModel on every recomposition and writes edits back through a handler lambda. selectedDate
 * and showTagDialog are MutableState objects owned by the caller. They are shared with the date
 * picker and the tag dialog, so writing to them recomposes this content.
 */
package dev.pelromex.craftjournal.ui.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Main column contents for the editor, shown inside the pink border box.
 *
 * The receiver type ColumnScope provides/restricts layout utilities like Arrangement.
 *
 * @param viewModel for access the view model.
 * @param isSaveEnabled whether all required fields are filled in.
 * @param selectedDate the selected date or null for no date.
 * @param photoPickerLauncher a launcher for choosing an image from the gallery.
 * @param showTagDialog true iff a dialogue for choosing tags should be displayed.
 */
internal class EditCraftViewColumnContent(
    private val viewModel: CraftEditorViewModel,
    private val isSaveEnabled: Boolean,
    private val selectedDate: MutableState<LocalDate?>,
    private val context: Context,
    private val formatter: DateTimeFormatter,
    private val photoPickerLauncher:
        ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val showTagDialog: MutableState<Boolean>
) {
    /**
     * Being a member extension on ColumnScope, this can only be called where both an instance of
     * this class and a ColumnScope receiver are in scope, so the children are laid out by the
     * enclosing column.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // DATE SELECTOR (shown only when a date is set)
        selectedDate.value?.let { selectedDateValue ->
            Spacer(Modifier.height(6.dp))

            // The outer full-width Row exists only to centre the pill horizontally; the inner Row
            // sizes to its text.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            )
            {
                // Keyed on context, viewModel and formatter, so the same lambda is reused across
                // recompositions until one of them changes. openDatePicker receives the
                // selectedDate state and the view model so it can write the new date back.
                val handleChangeDateClick = remember(context, viewModel, formatter) {
                    { openDatePicker(context, selectedDate, viewModel, formatter) }
                }

                // A 999.dp corner radius is larger than half the pill's height, so the ends are
                // fully round. clip comes before clickable so the ripple stays inside the pill,
                // and padding comes after clickable so the padded area is also tappable.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(999.dp))
                        .border(1.dp, DarkBlue.copy(alpha = 0.35f), RoundedCornerShape(999.dp))
                        .background(DarkBlue.copy(alpha = 0.06f), RoundedCornerShape(999.dp))
                        .clickable(onClick = handleChangeDateClick)
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The date text uses the caller's formatter, so the pill and the date picker
                    // can share one display pattern.
                    Text(
                        text = "Date: ${selectedDateValue.format(formatter)}",
                        color = DarkBlue,
                        style = MaterialTheme.typography.displaySmall,
                    )

                    Spacer(Modifier.width(10.dp))

                    Text(
                        text = "Change",
                        color = DarkBlue.copy(alpha = 0.75f),
                        style = MaterialTheme.typography.displaySmall
                    )
                }
            }
            Spacer(Modifier.height(14.dp))
        }
        // TITLE INPUT
        val handleTitleChange = remember(viewModel) {
            { new: String -> viewModel.title = new }
        }
        // Controlled field: the text comes from viewModel.title, so a keystroke only appears once
        // handleTitleChange has stored it and the field recomposes.
        PinkInputField(
            value = viewModel.title,
            onValueChange = handleTitleChange,
            modifier = Modifier.fillMaxWidth(),
            label = "Title"
        )
        Spacer(Modifier.height(8.dp))

        // IMAGES (PREVIEW + REMOVE): existing image
        viewModel.existingImages.firstOrNull()?.let { img ->
            Box(contentAlignment = Alignment.TopStart) {
                AsyncImage(
                    model = img.imageUri,
                    contentDescription = null,
                    modifier = Modifier
                        .height(200.dp)
                        .fillMaxWidth(),
                    contentScale = ContentScale.Crop
                )
                // Keyed on img as well, so the remembered lambda always removes the image
                // currently displayed rather than one captured earlier.
                val handleRemoveClick = remember(viewModel, img) {
                    { viewModel.removeExistingImage(img) }
                }
                // Modifier.align(TopEnd) overrides the Box's TopStart default, placing the close
                // button over the image's top-right corner.
                IconButton(
                    onClick = handleRemoveClick,
                    modifier = Modifier.align(Alignment.TopEnd)
                ) {
                    Icon(Icons.Filled.Close, contentDescription = "Remove image")
                }
            }
        }

        // IMAGES (PREVIEW + REMOVE): newly picked image
        viewModel.selectedImageUris.firstOrNull()?.let { uri ->
            Box(contentAlignment = Alignment.TopStart) {
                // Shows the first newly picked URI, cropped to a 200dp-high full-width frame like
                // the existing image above.
                AsyncImage(
                    model = uri,
                    contentDescription = null,
                    modifier = Modifier
                        .height(200.dp)
                        .fillMaxWidth(),
                    contentScale = ContentScale.Crop
                )
                // Keyed on uri so removal targets the URI shown now; removeNewImage drops it from
                // the picked list, not from storage.
                val handleRemoveClick = remember(viewModel, uri) {
                    { viewModel.removeNewImage(uri) }
                }
                IconButton(
                    onClick = handleRemoveClick,
                    modifier = Modifier.align(Alignment.TopEnd)
                ) {
                    Icon(Icons.Filled.Close, contentDescription = "Remove image")
                }
            }
        }
        Spacer(Modifier.height(8.dp))

        // MATERIALS INPUT
        val handleMaterialsChange = remember(viewModel) {
            { new: String -> viewModel.materials = new }
        }
        PinkInputField(
            value = viewModel.materials,
            onValueChange = handleMaterialsChange,
            modifier = Modifier.fillMaxWidth(),
            label = "Material List"
        )
        // The hours field below parses with toIntOrNull and falls back to 0, so empty, non-numeric
        // or out-of-range text is stored as 0. For example, deleting the last digit of "5" gives
        // "", which stores 0 and redisplays as "0".
        Spacer(Modifier.height(16.dp))

        // HOURS INPUT
        PinkInputField(
            value = viewModel.hoursSpent.toString(),
            onValueChange = remember(viewModel) { { new: String -> viewModel.hoursSpent = new.toIntOrNull() ?: 0 } },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            label = "Hours spent"
        )
        Spacer(Modifier.height(16.dp))

        // TAGS (CHIPS)
        val selectedTags = viewModel.tags.filter { tag ->
            tag.id in viewModel.selectedTagIds
        }

        // selectedTags keeps the order of viewModel.tags, not the order of selection, and ids in
        // selectedTagIds with no matching tag are skipped. FlowRow wraps the chips onto new lines
        // with 8dp gaps in both directions.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            SelectedTagChips(selectedTags)
        }
        Spacer(Modifier.height(8.dp))


        // Buttons to add tags and change image
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The label switches to "Change tags" as soon as selectedTagIds holds at least one id.
            val addText = if (viewModel.selectedTagIds.isEmpty()) "Add tags" else "Change tags"
            // remember has no key here, so the lambda keeps the showTagDialog state captured at
            // first composition.
            val handleShowTagDialog = remember { { showTagDialog.value = true } }
            SmallButton(
                text = addText,
                onClick = handleShowTagDialog
            )
            Spacer(Modifier.width(8.dp))
            // This onClick is not remembered and is rebuilt on each recomposition. The picker is
            // limited to images, and the chosen Uri is delivered to whatever callback registered
            // photoPickerLauncher, not to this class.
            SmallButton(
                text = "Change Image",
                onClick = {
                    // Launch the photo picker
                    photoPickerLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }
            )
        }
        Spacer(Modifier.height(16.dp))

        // TAG PICKER DIALOG
        if (showTagDialog.value) {
            // Bound references to the view model's methods, held stable while viewModel stays the
            // same, so the dialog does not receive new callbacks on every recomposition.
            val handleToggleTag = remember(viewModel) {
                viewModel::toggleTag
            }
            val handleAddTag = remember(viewModel) {
                viewModel::addTag
            }
            // Dismissing only hides the dialog. Tag changes have already been applied through
            // onToggleTag and onAddTag.
            val handleDismiss = remember {
                { showTagDialog.value = false }
            }
            // The dialog is composed only while showTagDialog is true. It reads tags and
            // selectedTagIds straight from the view model, so toggles and new tags show
            // immediately in both the dialog and the chips above.
            TagPickerDialog(
                tags = viewModel.tags,
                selectedTagIds = viewModel.selectedTagIds,
                onToggleTag = handleToggleTag,
                onAddTag = handleAddTag,
                onDismiss = handleDismiss
            )
        }

        // DESCRIPTION INPUT
        val handleContentChange = remember(viewModel) {
            { new: String -> viewModel.content = new }
        }
        // Description is bound to viewModel.content the same way as title and materials.
        PinkInputField(
            value = viewModel.content,
            onValueChange = handleContentChange,
            modifier = Modifier.fillMaxWidth(),
            label = "Description"
        )
        Spacer(Modifier.height(16.dp))
        // DIFFICULTY SELECTOR
        Text(
            text = "Difficulty",
            color = DarkBlue,
            style = MaterialTheme.typography.labelSmall,
        )
        // DifficultySelector gets the current Int and writes any choice straight to
        // viewModel.difficulty; no range is checked here.
        DifficultySelector(
            selected = viewModel.difficulty,
            onSelect = remember(viewModel) {
                { new: Int -> viewModel.difficulty = new }
            }
        )
        Spacer(Modifier.height(18.dp))

        // isSaveEnabled is computed by the caller; this only shows a hint and does not itself
        // block saving.
        if (!isSaveEnabled) {
            Text(
                text = "Please fill in all fields",
                color = Blue,
                style = MaterialTheme.typography.displaySmall
            )
        }
    }

}
