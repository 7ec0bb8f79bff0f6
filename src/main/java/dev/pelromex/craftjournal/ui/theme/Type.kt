/*
 * Defines the app's two font families and the Material Typography that maps text roles onto them.
 * Theme.kt passes this Typography to MaterialTheme, so composables reading
 * MaterialTheme.typography get these styles, and roles not set here keep the library defaults.
 */
package dev.pelromex.craftjournal.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import dev.pelromex.craftjournal.R

/**
 * Each Font ties a font resource to a weight, and a Normal request loads the medium-cut file; a
 * style asking for an unlisted weight gets the closest listed face from the font matcher.
 */
val BeVietnam = FontFamily(
    Font(R.font.bevietnampro_medium, FontWeight.Normal),
    Font(R.font.bevietnampro_semibold, FontWeight.SemiBold),
    Font(R.font.bevietnampro_light, FontWeight.Light)
)

/**
 * Only the label styles labelLarge and labelMedium below use Gluten, in its Normal and SemiBold
 * faces.
 */
val Gluten = FontFamily(
    Font(R.font.gluten_regular, FontWeight.Normal),
    Font(R.font.gluten_semibold, FontWeight.SemiBold)
)

/**
 * A style's color applies whenever Text gets no explicit color; for example, titleMedium renders
 * Blue. bodyLarge, labelSmall, displayMedium and displaySmall set no color, so they fall back to
 * the local content color.
 */
val Typography = Typography(
    bodyLarge = TextStyle(
        fontFamily = BeVietnam,
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        lineHeight = 22.sp,
        letterSpacing = 0.5.sp
    ),
    bodyMedium = TextStyle(
        fontFamily = BeVietnam,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        letterSpacing = 0.5.sp,
        color = Blue
    ),
    titleMedium = TextStyle(
        fontFamily = BeVietnam,
        fontWeight = FontWeight.SemiBold,
        fontSize = 32.sp,
        lineHeight = 28.sp,
        letterSpacing = 0.sp,
        color = Blue
    ),
    titleLarge = TextStyle(
        fontFamily = BeVietnam,
        fontWeight = FontWeight.Normal,
        fontSize = 36.sp,
        lineHeight = 42.sp,
        letterSpacing = 0.sp,
        color = DarkBlue
    ),
    labelLarge = TextStyle(
        fontFamily = Gluten,
        fontWeight = FontWeight.SemiBold,
        fontSize = 20.sp,
        lineHeight = 24.sp,
        color = Blue
    ),
    labelMedium = TextStyle(
        fontFamily = Gluten,
        fontWeight = FontWeight.Normal,
        fontSize = 18.sp,
        lineHeight = 20.sp,
        color = White
    ),
    labelSmall = TextStyle(
        fontFamily = BeVietnam,
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
        lineHeight = 18.sp,
        letterSpacing = 0.5.sp,
    ),
    displayMedium = TextStyle(
        fontFamily = BeVietnam,
        fontWeight = FontWeight.Medium,
        fontSize = 24.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.5.sp,
    ),
    displaySmall = TextStyle(
        fontFamily = BeVietnam,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 18.sp,
        letterSpacing = 0.5.sp,
    ),
)
