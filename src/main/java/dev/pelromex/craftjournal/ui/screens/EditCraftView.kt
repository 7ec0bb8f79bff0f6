/*
 * Shows an edit screen for one craft entry: it asks CraftEditorViewModel to load the entry and the
 * tag list, then passes the view model and local UI state to EditCraftContent. The date is held
 * twice, as an ISO text in viewModel.timestamp and as a LocalDate in selectedDate. openDatePicker
 * writes both, and an effect keeps the LocalDate in step with the text. Picked photos get lasting
 * read permission before they are added to the view model. DifficultySelector and DifficultyItem
 * draw three emoji tiles for levels 1 to 3 and highlight the chosen one.
 */
package dev.pelromex.craftjournal.ui.screens

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import dev.pelromex.craftjournal.ui.AppViewModelProvider
import dev.pelromex.craftjournal.ui.CraftEditorViewModel
import dev.pelromex.craftjournal.ui.components.ScreenPadding
import dev.pelromex.craftjournal.ui.theme.Blue
import dev.pelromex.craftjournal.ui.theme.DarkBlue
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Composable
fun EditCraftView(
    craftId: Long,
    onBack: () -> Unit,
    viewModel: CraftEditorViewModel = viewModel(factory = AppViewModelProvider.Factory),
    onSaveFinished: () -> Unit
) {
    val scrollState = rememberScrollState()
    // Remembered so every recomposition and the date picker use the same yyyy-MM-dd formatter that
    // the timestamp text is parsed with.
    val formatter = remember {
        DateTimeFormatter.ISO_LOCAL_DATE
    }
    val context = LocalContext.current
    // Stays null until a non-blank timestamp has been parsed, and openDatePicker does nothing
    // while it is null.
    val selectedDate = remember { mutableStateOf<LocalDate?>(null) }

    // Runs again whenever the timestamp text changes, including after the date picker writes it. A
    // blank value is skipped, and text not in ISO date form makes LocalDate.parse throw.
    LaunchedEffect(viewModel.timestamp) {
        if (viewModel.timestamp.isNotBlank()) {
            selectedDate.value = LocalDate.parse(viewModel.timestamp, formatter)
        }
    }

    // Whitespace-only text counts as blank, so such fields keep saving disabled. The value is
    // worked out again on each recomposition.
    val isSaveEnabled = viewModel.title.isNotBlank() &&
            viewModel.materials.isNotBlank() &&
            viewModel.content.isNotBlank()

    val showTagDialog = remember { mutableStateOf(false) }

    // The callback gets a null uri when the user closes the picker without choosing, and then
    // nothing changes.
    val photoPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            // Keep read access to the picked image after the app restarts
            context.contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            viewModel.addImage(uri)
        }
    }

    // Keyed on craftId, so it runs again only when the id changes. Tags are requested after
    // loadForEdit returns in the same coroutine.
    LaunchedEffect(craftId) {
        viewModel.loadForEdit(craftId)
        viewModel.loadTags()
    }

    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { EditCraftTitle() },
                navigationIcon = {
                    BackButtonContent(onBack)
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = Color.White
                )
            )
        },
        containerColor = Color.Transparent
    ) { innerPadding ->
        ScreenPadding {
            EditCraftContent(
                scrollState = scrollState,
                innerPadding = innerPadding,
                viewModel = viewModel,
                onSaveFinished = onSaveFinished,
                isSaveEnabled = isSaveEnabled,
                selectedDate = selectedDate,
                context = context,
                formatter = formatter,
                photoPickerLauncher = photoPickerLauncher,
                showTagDialog = showTagDialog
            )
        }
    }
}

@Composable
fun EditCraftTitle() {
    Text("Edit Craft", color = DarkBlue, style = MaterialTheme.typography.displayMedium)
}

/**
 * Returns without opening a dialog until a date has been loaded. Otherwise the dialog opens on the
 * current date, and a pick updates both the local state and the view model.
 */
fun openDatePicker(
    context: Context,
    selectedDate: MutableState<LocalDate?>,
    viewModel: CraftEditorViewModel,
    formatter: DateTimeFormatter
) {
    val initialDate = selectedDate.value ?: return

    DatePickerDialog(
        context,
        { _, year, month, day ->
            // DatePickerDialog months are zero-based
            val newDate = LocalDate.of(year, month + 1, day)
            selectedDate.value = newDate
            // Writing the timestamp starts the LaunchedEffect above, which parses the same value
            // back into selectedDate.
            viewModel.timestamp = newDate.format(formatter)
        },
        initialDate.year,
        initialDate.monthValue - 1,
        initialDate.dayOfMonth
    ).show()
}

@Composable
fun DifficultySelector(
    selected: Int,
    onSelect: (Int) -> Unit,
    itemSize: Dp = 64.dp,
    fontSize: TextUnit = 32.sp,
    showOnlySelected: Boolean = false
) {
    // If selected is not 1, 2 or 3, no tile is highlighted. With showOnlySelected set, no tile is
    // drawn at all.
    val options = listOf(
        1 to "🙂",
        2 to "😐",
        3 to "😠"
    )

    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // When showOnlySelected is true, only the tile that matches selected is drawn, which gives
        // a read-only display.
        options.forEach { (value, emoji) ->
            if (!showOnlySelected || value == selected) {
                DifficultyItem(
                    value = value,
                    emoji = emoji,
                    selected = selected,
                    onSelect = onSelect,
                    itemSize = itemSize,
                    fontSize = fontSize
                )
            }
        }
    }
}

@Composable
fun DifficultyItem(
    value: Int,
    emoji: String,
    selected: Int,
    onSelect: (Int) -> Unit,
    itemSize: Dp,
    fontSize: TextUnit
) {
    // Clip comes before background and clickable, so both the fill and the touch area follow the
    // rounded corners. DarkBlue marks the selected value and Blue marks the others.
    Box(
        modifier = Modifier
            .size(itemSize)
            .clip(RoundedCornerShape(12.dp))
            .background(if (value == selected) DarkBlue else Blue)
            .clickable { onSelect(value) },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = emoji,
            fontSize = fontSize
        )
    }
}
