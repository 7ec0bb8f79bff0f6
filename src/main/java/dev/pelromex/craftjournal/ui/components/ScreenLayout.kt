package dev.pelromex.craftjournal.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.pelromex.craftjournal.ui.theme.BasePink
import dev.pelromex.craftjournal.ui.theme.DarkBlue
import dev.pelromex.craftjournal.ui.theme.LightPink

/**
 * Every screen's outer padding. The app draws its 56 dp high logo at a 24 dp inset over every
 * screen, so content starts below it.
 */
@Composable
fun ScreenPadding(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 88.dp, end = 16.dp, bottom = 16.dp)
    ) {
        content()
    }
}

/**
 * The pink bordered card that holds a form or the intro; its content is laid out as a column.
 */
@Composable
fun PinkBorderBox(content: @Composable ColumnScope.() -> Unit) {
    val shape = RoundedCornerShape(24.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(2.dp, BasePink, shape)
            .background(LightPink.copy(alpha = 0.85f), shape)
            .padding(16.dp),
        content = content
    )
}

@Composable
fun MainTitle(text: String) {
    Text(
        text = text,
        color = DarkBlue,
        style = MaterialTheme.typography.displayMedium,
        modifier = Modifier.padding(vertical = 8.dp)
    )
}
