/*
 * Chooses a Material 3 color scheme and wraps content in MaterialTheme together with the app
 * Typography. Wallpaper-based dynamic colors win on Android 12 and later unless dynamicColor is
 * false; otherwise a fixed dark or light scheme follows darkTheme.
 */
package dev.pelromex.craftjournal.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

private val DarkColorScheme = darkColorScheme(
    primary = DarkBlue,
    secondary = BasePink,
    tertiary = White
)

private val LightColorScheme = lightColorScheme(
    primary = DarkBlue,
    secondary = BasePink,
    tertiary = White
)

@Composable
fun CraftJournalAppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Dynamic schemes need API 31 (S), so on older devices dynamicColor has no effect and the
        // fixed schemes below apply.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        // Both fixed schemes set the same three roles, so dark and light differ only in the
        // library defaults for every other role.
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
