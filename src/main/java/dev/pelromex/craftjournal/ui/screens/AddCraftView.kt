/*
 * Shows a Compose form for entering a new craft entry. Form fields live in CraftEditorViewModel,
 * while this screen keeps local UI state: the chosen date, the hours text, the tag dialog flag and
 * a shake offset. That state is passed to addCraftViewColumnContent inside a bordered box. The
 * date starts from the timestamp argument and is copied into viewModel.timestamp whenever it
 * changes. Save either persists and calls onSaveFinished, or sets a flag that triggers a shake
 * animation when required fields are blank.
 */
package dev.pelromex.craftjournal.ui.screens

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import dev.pelromex.craftjournal.ui.AppViewModelProvider
import dev.pelromex.craftjournal.ui.CraftEditorViewModel
import dev.pelromex.craftjournal.ui.components.BigButton
import dev.pelromex.craftjournal.ui.components.MainTitle
import dev.pelromex.craftjournal.ui.components.PinkBorderBox
import dev.pelromex.craftjournal.ui.components.ScreenPadding
import dev.pelromex.craftjournal.ui.theme.DarkBlue
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Composable
fun AddCraftView(
    timestamp: String,
    viewModel: CraftEditorViewModel = viewModel(factory = AppViewModelProvider.Factory),
    onSaveFinished: () -> Unit,
    onCancel: () -> Unit
) {
    // Text made only of whitespace counts as empty, so a title of "   " keeps saving disabled even
    // though the field looks filled.
    val isSaveEnabled =
        viewModel.title.isNotBlank() &&
                viewModel.materials.isNotBlank() &&
                viewModel.content.isNotBlank()

    val scrollState = rememberScrollState()
    val context = LocalContext.current
    val showTagDialog = remember { mutableStateOf(false) }
    // An hours value of 0 is shown as an empty field rather than "0"; for example, 0 becomes ""
    // and 3 becomes "3".
    val hoursText = remember { mutableStateOf(viewModel.hoursSpent.takeIf { it != 0 }?.toString() ?: "") }
    var saveAttempted by remember { mutableStateOf(false) }
    val shakeX = remember { Animatable(0f) }
    val formatter = remember { DateTimeFormatter.ISO_LOCAL_DATE }
    // Keyed on timestamp, so a new argument re-parses the date. The string must be in yyyy-MM-dd
    // form, or parse throws DateTimeParseException.
    var selectedDate by remember(timestamp) {
        mutableStateOf(LocalDate.parse(timestamp, formatter))
    }

    // The effect restarts only when saveAttempted changes. Resetting it to false at the end lets
    // the next failed Save tap set it to true again and start a new shake. If it stayed true, a
    // second failed tap would not change the key, and nothing would animate.
    LaunchedEffect(saveAttempted) {
        if (saveAttempted && !isSaveEnabled) {
            shakeX.snapTo(0f)

            // Six 50 ms steps alternate +10, -10, +10 and so on, then an 80 ms step returns to 0,
            // so one shake takes 380 ms in total.
            repeat(6) { index ->
                shakeX.animateTo(
                    targetValue = if (index % 2 == 0) 10f else -10f,
                    animationSpec = tween(durationMillis = 50)
                )
            }

            shakeX.animateTo(
                targetValue = 0f,
                animationSpec = tween(durationMillis = 80)
            )

            saveAttempted = false
        }
    }

    val photoPickerLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri: Uri? ->
            if (uri != null) {
                // A persistable read grant lets the stored content URI stay readable after the app
                // restarts, not only during this picker session.
                context.contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                // Nothing is added when the picker is dismissed, because uri is null in that case.
                viewModel.addImage(uri)
            }
        }

    // The preview prefers a newly picked image over one already saved with the craft. It is null
    // when neither exists.
    val imageUri =
        viewModel.selectedImageUris.firstOrNull()
            ?: viewModel.existingImages.firstOrNull()?.imageUri

    // Runs again only if the timestamp argument changes. Date picks made in between write
    // viewModel.timestamp directly.
    LaunchedEffect(timestamp) {
        viewModel.timestamp = timestamp
    }

    // The Unit key loads tags once each time this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadTags() }

    ScreenPadding {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            TextButton(
                onClick = { onCancel() },
                modifier = Modifier.padding(start = 10.dp, top = 6.dp),
                contentPadding = PaddingValues(horizontal = 14.dp, vertical = 0.dp)
            ) {
                Text(
                    text = "< Cancel",
                    color = DarkBlue,
                    style = MaterialTheme.typography.displayLarge
                )
            }

            MainTitle("Add New Craft")
            Spacer(Modifier.height(6.dp))

            // Date row (compact box, centered)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = "Date: ${selectedDate.format(formatter)}  •  Change",
                    modifier = Modifier
                        .clip(RoundedCornerShape(999.dp))
                        .border(1.dp, DarkBlue.copy(alpha = 0.35f), RoundedCornerShape(999.dp))
                        .background(DarkBlue.copy(alpha = 0.06f), RoundedCornerShape(999.dp))
                        .clickable {
                            // DatePickerDialog uses zero-based months while LocalDate uses 1 to
                            // 12. Picking March gives month 2 here, which becomes LocalDate month
                            // 3, and the reverse conversion seeds the dialog.
                            val dialog = DatePickerDialog(
                                context,
                                { _, year, month, dayOfMonth ->
                                    val newDate = LocalDate.of(year, month + 1, dayOfMonth)
                                    // Both the displayed date and the view model's timestamp are
                                    // updated together, so the label and the saved value stay in
                                    // agreement.
                                    selectedDate = newDate
                                    viewModel.timestamp = newDate.format(formatter)
                                },
                                selectedDate.year,
                                selectedDate.monthValue - 1,
                                selectedDate.dayOfMonth
                            )
                            dialog.show()
                        }
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                    color = DarkBlue,
                    style = MaterialTheme.typography.displaySmall
                )
            }
            Spacer(Modifier.height(12.dp))

            PinkBorderBox {
                // The view model, preview URI, enabled flag, shake animatable, hours text, photo
                // launcher and tag dialog flag are passed down, so the box content can read and
                // update this screen's state.
                addCraftViewColumnContent(
                    viewModel,
                    imageUri,
                    isSaveEnabled,
                    shakeX,
                    hoursText,
                    photoPickerLauncher,
                    showTagDialog
                )
            }

            Spacer(Modifier.height(12.dp))

            BigButton(
                text = "Save",
                onClick = {
                    if (isSaveEnabled) {
                        // onSaveFinished runs right after saveChanges returns; whether the data is
                        // fully stored by then depends on saveChanges.
                        viewModel.saveChanges()
                        onSaveFinished()
                    } else {
                        // Setting the flag hands control to the LaunchedEffect above, which shakes
                        // the form and then clears the flag.
                        saveAttempted = true
                    }
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
