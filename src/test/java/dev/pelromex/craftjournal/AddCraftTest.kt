/*
 * Drives the add screen end to end under Robolectric and checks what the repository stores. One
 * test fills every field, picks a date, adds a tag through the dialog, swaps the picked image and
 * saves. The other saves with fields left blank and then cancels, and expects no craft either
 * time.
 */
package dev.pelromex.craftjournal

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate

class AddCraftTest : AppTest() {
    /**
     * Starts past the intro and opens the add screen from the home screen's Add craft button,
     * waiting at each step until that screen's nodes exist before using them.
     */
    private fun openAdd() = start(introSeen = true).also {
        awaitDescription("Add craft")
        rule.onNodeWithContentDescription("Add craft").performClick()
        awaitText("Add New Craft")
    }

    @Test fun saveStoresTheCraftWithItsDateTagAndImage() {
        val scenario = openAdd()
        rule.onNodeWithText("Title").performTextInput("Blue scarf")
        rule.onNodeWithText("Material List").performTextInput("wool")
        // The typed "1a2" shows as "12": the hours field keeps only digits, and 12 is also the
        // stored hours checked below.
        rule.onNodeWithText("Hours spent").performTextInput("1a2")
        rule.onNodeWithText("12").assertIsDisplayed()
        rule.onNodeWithText("Description").performScrollTo().performTextInput("Warm")
        // Picking this face is what makes the stored difficulty 3 in the assertion below.
        rule.onNodeWithText("😠").performScrollTo().performClick()

        rule.onNodeWithText("Date: ${LocalDate.now()}  •  Change").performScrollTo().performClick()
        pickDate(LocalDate.of(2026, 1, 5))
        awaitText("Date: 2026-01-05  •  Change")

        // A blank name adds nothing; a new name is trimmed and starts selected.
        rule.onNodeWithText("Add tags").performScrollTo().performClick()
        fullWidthDialog()
        rule.onNodeWithText("New tag").performTextInput("   ")
        rule.onNodeWithText("Add tag").performClick()
        rule.onNodeWithText("New tag").performTextInput("  Yarn ")
        rule.onNodeWithText("Add tag").performClick()
        // After Go back, the tag button reads "Change tags", which confirms that a tag is now
        // chosen.
        rule.onNodeWithText("Go back").performClick()
        awaitText("Change tags")
        rule.onNodeWithText("Yarn").assertIsDisplayed()

        // The first image is picked and then removed before the second is picked, so only picked/2
        // may be stored.
        rule.onNodeWithText("Add Image").performClick()
        pickImage(scenario, "content://media/picked/1")
        awaitDescription("Remove image")
        rule.onNodeWithContentDescription("Remove image").performClick()
        rule.onNodeWithContentDescription("Remove image").assertDoesNotExist()
        rule.onNodeWithText("Add Image").performScrollTo().performClick()
        pickImage(scenario, "content://media/picked/2")
        awaitDescription("Remove image")

        rule.onNodeWithText("Save").performScrollTo().performClick()
        awaitDescription("Next month")
        // Saving returns to the home calendar, and the image rows are written after that, so the
        // test waits for them before reading.
        awaitStored { repository.getAllImages().first().isNotEmpty() }
        runBlocking {
            val craft = repository.getAllCrafts().first().single()
            assertEquals(listOf("Blue scarf", "2026-01-05", "wool", "Warm"), listOf(craft.title, craft.date, craft.materials, craft.description))
            assertEquals(12 to 3, craft.hours to craft.difficulty)
            assertEquals(listOf("Yarn"), repository.getCraftWithTags(craft.id).tags.map { it.name })
            // Only one Yarn exists in the tag table; the blank name was never stored.
            assertEquals(listOf("Yarn"), repository.getAllTags().first().map { it.name })
            assertEquals(listOf("content://media/picked/2"), repository.getImagesForCraft(craft.id).map { it.imageUri })
        }
    }

    /**
     * With hours and description left blank, Save shows the message, stays on the add screen and
     * stores nothing. Cancel then leaves without storing anything either.
     */
    @Test fun saveWithABlankFieldStoresNothingAndAsksForEveryField() {
        openAdd()
        rule.onNodeWithText("Title").performTextInput("Blue scarf")
        rule.onNodeWithText("Material List").performTextInput("wool")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        rule.onNodeWithText("Please fill in all fields").assertIsDisplayed()
        rule.onNodeWithText("Add New Craft").assertExists()
        assertTrue(runBlocking { repository.getAllCrafts().first() }.isEmpty())

        rule.onNodeWithText("< Cancel").performScrollTo().performClick()
        awaitDescription("Next month")
        assertTrue(runBlocking { repository.getAllCrafts().first() }.isEmpty())
    }
}
