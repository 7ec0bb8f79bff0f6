/*
 * Tests the detail and edit screens against crafts stored beforehand with AppTest's craft helper.
 * The first test opens a craft from the home list, checks what it shows, goes to edit and back,
 * and deletes it. The second leaves edit once with Back to show nothing is saved. It then changes
 * title, date, tags and image, and checks both the screen and the stored rows.
 */
package dev.pelromex.craftjournal

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate

class CraftDetailTest : AppTest() {
    private val today = LocalDate.now().toString()

    /**
     * The card is found by its title on the home list. Detail is ready once the materials line
     * shows, which the helper sets to "$title yarn".
     */
    private fun openDetail(title: String) {
        awaitText(title)
        rule.onNodeWithText(title).performClick()
        awaitText("Materials: $title yarn")
    }

    @Test fun detailShowsTheCraftOpensEditAndDeletes() {
        val id = craft("Blue scarf", today, listOf(tag("wool")), image = "file:///scarf.png")
        start(introSeen = true)
        openDetail("Blue scarf")
        // Each value comes from the helper: the title, the tag name, the "About $title"
        // description and the face for the stored difficulty.
        listOf("Blue scarf", "wool", "About Blue scarf", "🙂").forEach { rule.onNodeWithText(it).assertIsDisplayed() }

        rule.onNodeWithContentDescription("Edit").performClick()
        awaitText("Edit Craft")
        rule.onNodeWithText("Back").performClick()
        awaitText("Materials: Blue scarf yarn")

        rule.onNodeWithContentDescription("Delete").performClick()
        awaitDescription("Next month")
        awaitStored { repository.findCraftById(id) == null }
        rule.onNodeWithText("Blue scarf").assertDoesNotExist()
    }

    @Test fun editSavesFieldsTagsAndImageAndBackSavesNothing() {
        val id = craft("Blue scarf", today, listOf(tag("wool"), tag("cotton")), image = "file:///old.png")
        val scenario = start(introSeen = true)
        openDetail("Blue scarf")
        rule.onNodeWithContentDescription("Edit").performClick()
        // The edit form is ready once the materials field shows its loaded text.
        awaitText("Blue scarf yarn")
        rule.onNodeWithText("Title").performTextReplacement("Red scarf")
        rule.onNodeWithText("Back").performClick()
        awaitText("Materials: Blue scarf yarn")
        // Back from edit leaves the stored title unchanged, even though the field was edited.
        assertEquals("Blue scarf", runBlocking { repository.findCraftById(id) }!!.title)

        rule.onNodeWithContentDescription("Edit").performClick()
        awaitText("Blue scarf yarn")
        rule.onNodeWithText("Title").performTextReplacement("Red scarf")
        rule.onNodeWithText("Change").performClick()
        pickDate(LocalDate.of(2026, 2, 3))
        awaitText("Date: 2026-02-03")

        rule.onNodeWithText("Change tags").performScrollTo().performClick()
        fullWidthDialog()
        // wool starts selected as an attached tag, so this tap clears it. linen is added already
        // selected, and cotton is left alone.
        inDialog("wool").performClick()
        rule.onNodeWithText("New tag").performTextInput("linen")
        rule.onNodeWithText("Add tag").performClick()
        rule.onNodeWithText("Go back").performClick()

        rule.onNodeWithContentDescription("Remove image").performScrollTo().performClick()
        rule.onNodeWithContentDescription("Remove image").assertDoesNotExist()
        rule.onNodeWithText("Change Image").performScrollTo().performClick()
        pickImage(scenario, "content://media/picked/3")
        awaitDescription("Remove image")

        rule.onNodeWithText("Save Changes").performScrollTo().performClick()
        awaitText("Materials: Blue scarf yarn")
        // Also waiting for Edit Craft to be gone makes sure the checks below see the detail screen
        // alone.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Edit Craft").fetchSemanticsNodes().isEmpty() }
        // The new title shows because the detail screen loads the craft again when it comes back
        // into view.
        awaitText("Red scarf")
        listOf("cotton", "linen").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
        rule.onNodeWithText("wool").assertDoesNotExist()
        runBlocking {
            // The old image row is gone; only the newly picked URI is stored.
            assertEquals(listOf("content://media/picked/3"), repository.getImagesForCraft(id).map { it.imageUri })
            val craft = repository.findCraftById(id)!!
            assertEquals(listOf("Red scarf", "2026-02-03"), listOf(craft.title, craft.date))
            assertEquals(setOf("cotton", "linen"), repository.getCraftWithTags(id).tags.map { it.name }.toSet())
        }
    }
}
