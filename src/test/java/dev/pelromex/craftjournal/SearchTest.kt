/*
 * Tests tag search: with no tags chosen, every craft is listed, and with tags chosen, only crafts
 * that carry all of them are listed. The test adds two crafts and an unused tag, picks tags in a
 * dialog, narrows the choice and opens a result.
 */
package dev.pelromex.craftjournal

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import java.time.LocalDate

class SearchTest : AppTest() {
    @Test fun searchGivesEveryCraftWithoutTagsAndOnlyCraftsWithAllChosenTags() {
        val today = LocalDate.now().toString()
        val wool = tag("wool")
        craft("Blue scarf", today, listOf(wool, tag("winter")))
        craft("Red hat", today, listOf(wool))
        tag("silk")
        start(introSeen = true)
        awaitDescription("Search")
        rule.onNodeWithContentDescription("Search").performClick()
        awaitText("Red hat")
        rule.onNodeWithText("Blue scarf").assertIsDisplayed()

        rule.onNodeWithText("No tags selected").performClick()
        // Silk is on no craft, so asking for all three tags must give an empty list.
        listOf("wool", "winter", "silk").forEach { inDialog(it).performClick() }
        rule.onNodeWithText("confirm").performClick()
        awaitText("No crafts found.")

        rule.onNodeWithText("silk").performClick()
        // Unticking silk leaves wool and winter, and only Blue scarf has both.
        inDialog("silk").performClick()
        rule.onNodeWithText("confirm").performClick()
        awaitText("Blue scarf")
        rule.onNodeWithText("Red hat").assertDoesNotExist()
        rule.onNodeWithText("Blue scarf").performClick()
        awaitText("Materials: Blue scarf yarn")
    }
}
