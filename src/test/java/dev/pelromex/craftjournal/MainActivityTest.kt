/*
 * UI tests for launch: a fresh start shows the intro, and tapping Get started saves the intro flag
 * and opens the home screen. Later starts then skip the intro.
 */
package dev.pelromex.craftjournal

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import dev.pelromex.craftjournal.data.IntroPrefs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

class MainActivityTest : AppTest() {
    @Test fun startsOnTheIntroOnAFreshInstall() {
        start()
        awaitText("Get started")
        rule.onNodeWithText("Craft Journal").assertIsDisplayed()
    }

    @Test fun getStartedOpensHomeWhichBackLeavesAndTheNextStartSkipsTheIntro() {
        val first = start()
        awaitText("Get started")
        rule.onNodeWithText("Get started").performClick()
        awaitDescription("Next month")
        // This reads the stored flag directly, so the test checks that the choice was saved and
        // not only that the screen changed.
        assertTrue(runBlocking { IntroPrefs(app).hasSeenIntro.first() })

        assertTrue(backLeavesTheApp(first))
        first.close()

        // The second start must reach Home with no intro, which relies on the flag saved above.
        start()
        awaitDescription("Next month")
        rule.onNodeWithText("Get started").assertDoesNotExist()
    }
}
