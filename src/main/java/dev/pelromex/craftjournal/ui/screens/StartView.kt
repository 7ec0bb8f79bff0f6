/*
 * Picks the first screen: it reads the stored intro flag once and navigates to Home if it is set,
 * otherwise to Intro.
 */
package dev.pelromex.craftjournal.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import dev.pelromex.craftjournal.data.IntroPrefs
import dev.pelromex.craftjournal.ui.navigation.Routes
import kotlinx.coroutines.flow.first

@Composable
fun StartView(navigateTo: (String) -> Unit) {
    val context = LocalContext.current
    val introPrefs = IntroPrefs(context)

    LaunchedEffect(Unit) {
        // first() takes only the current flag value and stops collecting, and keying the effect on
        // Unit keeps recompositions from navigating again.
        val hasSeen = introPrefs.hasSeenIntro.first()
        if (hasSeen) {
            navigateTo(Routes.Home.route)
        }
        else {
            navigateTo(Routes.Intro.route)
        }
    }
}
