/*
 * Tests the home screen: the calendar marking days that have crafts, the card list below it, and
 * the bottom bar. It also covers day taps, which open either that date's crafts or the add screen.
 * Crafts and tags are stored before launch with AppTest's helpers. free is a day of the current
 * month without a craft, so the two day cells differ only in being marked.
 */
package dev.pelromex.craftjournal

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

class HomeTest : AppTest() {
    private val today = LocalDate.now()
    // Another day of the same month, which holds no craft.
    private val free = if (today.dayOfMonth == 1) today.plusDays(1) else today.minusDays(1)
    /**
     * This is the same pattern MonthCalendar formats its title with, so the text matches.
     */
    private val monthTitle = DateTimeFormatter.ofPattern("MMMM yyyy")

    @Test fun homeMarksDaysWithCraftsAndListsACardPerCraft() {
        craft("Blue scarf", today.toString(), listOf(tag("wool")))
        start(introSeen = true)
        awaitText("Blue scarf")
        rule.onNodeWithText(YearMonth.now().format(monthTitle)).assertIsDisplayed()
        // Day cells expose marked as selected, so assertIsSelected checks the mark.
        rule.onNodeWithText("${today.dayOfMonth}").assertIsSelected()
        rule.onNodeWithText("${free.dayOfMonth}").assertIsNotSelected()
        rule.onNodeWithText("wool").assertIsDisplayed()
        rule.onNodeWithText("🙂").assertIsDisplayed()

        rule.onNodeWithContentDescription("Next month").performClick()
        rule.onNodeWithText(YearMonth.now().plusMonths(1).format(monthTitle)).assertIsDisplayed()
        // The card is still listed after the calendar moves to the next month, and it still opens
        // its detail.
        rule.onNodeWithText("Blue scarf").performClick()
        awaitText("Materials: Blue scarf yarn")
    }

    @Test fun aMarkedDayOpensItsCraftsAndAFreeDayOpensAdd() {
        craft("Blue scarf", today.toString())
        start(introSeen = true)
        awaitText("Blue scarf")
        rule.onNodeWithText("${today.dayOfMonth}").performClick()
        awaitText("Crafts on $today")
        rule.onNodeWithText("← Back").performClick()
        awaitText("Blue scarf")
        // A tap on an unmarked day opens the add screen with that date already set.
        rule.onNodeWithText("${free.dayOfMonth}").performClick()
        awaitText("Add New Craft")
        rule.onNodeWithText("Date: $free  •  Change").assertIsDisplayed()
    }

    @Test fun theDateScreenListsThatDaysCraftsAndAddsToTheSameDate() {
        craft("Blue scarf", today.toString())
        craft("Red hat", free.toString())
        start(introSeen = true)
        awaitText("Blue scarf")
        rule.onNodeWithText("${today.dayOfMonth}").performClick()
        awaitText("Crafts on $today")
        rule.onNodeWithText("Red hat").assertDoesNotExist()

        // + Add on a date's list also presets that date, and Cancel returns to the list rather
        // than to home.
        rule.onNodeWithText("+ Add").performClick()
        awaitText("Date: $today  •  Change")
        rule.onNodeWithText("< Cancel").performClick()
        awaitText("Crafts on $today")
        rule.onNodeWithText("Blue scarf").performClick()
        awaitText("Materials: Blue scarf yarn")
    }

    @Test fun theBottomBarOpensSearchHomeAndAddForTodayAndBackFromHomeLeaves() {
        tag("wool")
        val scenario = start(introSeen = true)
        awaitDescription("Search")
        rule.onNodeWithContentDescription("Search").performClick()
        awaitText("Filter")
        // The filter keeps wool chosen across leaving Search for Add and coming back, which the
        // later awaitText checks.
        rule.onNodeWithText("No tags selected").performClick()
        inDialog("wool").performClick()
        rule.onNodeWithText("confirm").performClick()
        rule.onNodeWithContentDescription("Add craft").performClick()
        awaitText("Date: $today  •  Change")
        // The add screen has no bottom bar, so Search is absent there.
        rule.onNodeWithContentDescription("Search").assertDoesNotExist()
        rule.onNodeWithText("< Cancel").performClick()
        awaitDescription("Search")
        rule.onNodeWithContentDescription("Search").performClick()
        awaitText("wool")

        rule.onNodeWithContentDescription("Calendar").performClick()
        awaitDescription("Next month")
        // Back on the home screen finishes the activity rather than returning to Search.
        assertTrue(backLeavesTheApp(scenario))
    }
}
