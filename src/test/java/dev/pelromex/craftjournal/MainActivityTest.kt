package dev.pelromex.craftjournal

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import org.junit.Test

class MainActivityTest : AppTest() {
    @Test fun startsOnTheIntroOnAFreshInstall() {
        start()
        awaitText("Get started")
        rule.onNodeWithText("Craft Journal").assertIsDisplayed()
    }
}
