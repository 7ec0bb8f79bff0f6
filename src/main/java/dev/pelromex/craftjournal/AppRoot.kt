package dev.pelromex.craftjournal

import androidx.compose.runtime.Composable

import dev.pelromex.craftjournal.ui.navigation.CraftJournalApp
import dev.pelromex.craftjournal.ui.theme.CraftJournalAppTheme

/**
 * The app's root composable: the theme around the navigation graph, which opens on route "start".
 */
@Composable
fun AppRoot() {
    CraftJournalAppTheme {
        CraftJournalApp()
    }
}
