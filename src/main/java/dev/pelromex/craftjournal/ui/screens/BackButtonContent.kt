package dev.pelromex.craftjournal.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * A compact text button with no vertical padding. The AutoMirrored arrow flips direction in
 * right-to-left layouts.
 */
@Composable
internal fun BackButtonContent(onBack: () -> Unit) = TextButton(
    onClick = onBack,
    contentPadding = PaddingValues(horizontal = 14.dp, vertical = 0.dp),
    content = { Icon(Icons.AutoMirrored.Default.ArrowBack, contentDescription = null) },
)
