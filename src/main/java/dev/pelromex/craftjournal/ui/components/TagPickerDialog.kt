/*
 * Shows a dialog for checking and unchecking existing tags and creating new ones. The caller
 * supplies the tag list and the selected ids and receives every toggle, add and close through
 * callbacks, so the dialog only shows a change once the caller passes updated values. The only
 * state it holds is the text typed into the new-tag field. Each row is drawn by TagPickerItem.
 */
package dev.pelromex.craftjournal.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dev.pelromex.craftjournal.db.TagEntity
import dev.pelromex.craftjournal.ui.theme.White

@Composable
fun TagPickerDialog(
    tags: List<TagEntity>,
    selectedTagIds: Set<Long>,
    onToggleTag: (Long) -> Unit,
    onAddTag: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // remember keeps the typed text across recompositions, but it starts empty again whenever the
    // dialog leaves composition and comes back.
    var newTagName by remember { mutableStateOf("") }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text(
                "Choose tags",
                style = MaterialTheme.typography.titleLarge
            )
        },
        text = {
            Column {
                // Capping the height at 200dp makes a long tag list scroll instead of pushing the
                // input field and button out of the dialog.
                LazyColumn(
                    modifier = Modifier.heightIn(max = 200.dp)
                ) {
                    // No key is passed, so rows are identified by their position in tags.
                    items(tags) { tag ->
                        TagPickerItem(tag, selectedTagIds, onToggleTag)
                    }
                }

                Spacer(Modifier.height(18.dp))

                PinkInputField(
                    value = newTagName,
                    onValueChange = { newTagName = it },
                    label = "New tag",
                    modifier = Modifier.fillMaxWidth()
                )

                Spacer(Modifier.height(12.dp))

                SmallButton(
                    text = "Add tag",
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        if (newTagName.isNotBlank()) {
                            // Blank input is ignored and stays in the field. Otherwise the
                            // surrounding spaces are trimmed, so "  wool " is sent as "wool".
                            // Duplicate names are not checked here.
                            onAddTag(newTagName.trim())
                            // The field is cleared only after a name has been handed to onAddTag.
                            newTagName = ""
                        }
                    }
                )

                Spacer(Modifier.height(6.dp))

                // The confirm and dismiss slots are empty, so this text and tapping outside the
                // dialog are the only ways to close it.
                Text(
                    text = "Go back",
                    color = Color.Red,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onDismiss() }
                        .padding(vertical = 6.dp)
                )
            }
        },
        confirmButton = {},
        dismissButton = {},
        containerColor = White,
    )
}

/**
 * One row of a tag dialog: the tag's name with a checkbox. A tap on either toggles the tag.
 */
@Composable
fun TagPickerItem(
    tag: TagEntity,
    selectedTagIds: Collection<Long>,
    onToggleTag: (Long) -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onToggleTag(tag.id) }
    ) {
        // The checked state comes from selectedTagIds, so a tap shows no change until the caller
        // updates that collection.
        Checkbox(
            checked = tag.id in selectedTagIds,
            onCheckedChange = { onToggleTag(tag.id) }
        )
        Text(tag.name)
    }
}
