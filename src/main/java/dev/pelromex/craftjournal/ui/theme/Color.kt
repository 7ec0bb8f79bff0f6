/*
 * Fixed opaque ARGB brand colors shared by the color schemes and text styles in this theme
 * package.
 */
package dev.pelromex.craftjournal.ui.theme

import androidx.compose.ui.graphics.Color

val White = Color(0xFFFFFFFF)
val BasePink = Color(0xFFF49D95)
val LightPink = Color(0xFFFBDFE1)
val GreyPink = Color(0xFFCD9898)
val Blue = Color(0xFF243C86)
val DarkBlue = Color(0xFF091A50)
