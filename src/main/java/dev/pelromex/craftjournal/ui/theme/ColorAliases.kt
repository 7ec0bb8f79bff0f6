package dev.pelromex.craftjournal.ui.theme

/**
 * The lower-case names the screens import for the colours of Color.kt (their own file, since the
 * JVM getters of White and white would clash in one).
 */
val white = White
val basePink = BasePink
val blue = Blue
val darkBlue = DarkBlue
