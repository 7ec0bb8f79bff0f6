package dev.pelromex.craftjournal.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Content for a back button: an arrow icon and a "Back" label.
 * A compact text button with no vertical padding. The AutoMirrored arrow flips direction in
 * right-to-left layouts.
 */
@Composable
internal fun BackButtonContent(onBack: () -> Unit) = TextButton(
    onClick = onBack,
    // With zero vertical padding, the button's own minimum height sets its size.
    contentPadding = PaddingValues(horizontal = 14.dp, vertical = 0.dp),
    content = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
        Spacer(Modifier.width(8.dp))
        Text("Back")
    },
)
