/*
 * Three themed buttons that share the app colours: BigButton for a screen's main action,
 * SmallButton for lesser actions and BottomBarIconButton for the bottom bar's icons. Each one only
 * styles a Material3 button and passes taps to the caller's onClick.
 */
package dev.pelromex.craftjournal.ui.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import dev.pelromex.craftjournal.ui.theme.BasePink
import dev.pelromex.craftjournal.ui.theme.DarkBlue
import dev.pelromex.craftjournal.ui.theme.GreyPink
import dev.pelromex.craftjournal.ui.theme.White

/**
 * The wide dark button of a screen's main action; a disabled one turns grey pink and ignores taps.
 */
@Composable
fun BigButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    Button(
        onClick = onClick,
        modifier = modifier.height(56.dp),
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = DarkBlue,
            disabledContainerColor = GreyPink
        )
    ) {
        // The text colour is set here rather than through contentColor, so it has to follow
        // enabled by hand: white on the dark container, dark blue on the grey pink one.
        Text(text, color = if (enabled) White else DarkBlue, style = MaterialTheme.typography.labelMedium)
    }
}

/**
 * A compact pink button with dark blue text; its size comes from the caller's modifier and from
 * the text.
 */
@Composable
fun SmallButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = BasePink, contentColor = DarkBlue)
    ) {
        Text(text, style = MaterialTheme.typography.displaySmall)
    }
}

@Composable
fun BottomBarIconButton(icon: ImageVector, contentDescription: String, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        // The icon is forced to 32 dp and tinted dark blue, whatever the theme's content colour
        // is.
        Icon(icon, contentDescription = contentDescription, tint = DarkBlue, modifier = Modifier.size(32.dp))
    }
}
