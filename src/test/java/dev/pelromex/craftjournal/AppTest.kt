package dev.pelromex.craftjournal

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import dev.pelromex.craftjournal.data.IntroPrefs
import dev.pelromex.craftjournal.data.dataStore
import dev.pelromex.craftjournal.db.CraftsDatabase
import dev.pelromex.craftjournal.db.ImageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.LocalDate

/**
 * Each test starts on an empty database and DataStore (the app keeps both as process-wide
 * singletons), then launches MainActivity as its host does.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule val rule = createEmptyComposeRule()
    val app: CraftsApplication = ApplicationProvider.getApplicationContext()
    val repository get() = app.craftsRepository

    @Before fun emptyStores() = runBlocking(Dispatchers.IO) {
        app.dataStore.edit { it.clear() }
        CraftsDatabase.getDatabase(app).clearAllTables()
    }

    fun start(introSeen: Boolean = false): ActivityScenario<MainActivity> {
        if (introSeen) runBlocking { IntroPrefs(app).setHasSeenIntro(true) }
        return ActivityScenario.launch(MainActivity::class.java)
    }

    fun tag(name: String): Long = runBlocking { repository.addTag(name) }

    /** Stores a craft with its tags and image, as the editor would. */
    fun craft(title: String, date: String, tagIds: List<Long> = emptyList(), image: String? = null): Long = runBlocking {
        val id = repository.addCraft(title, date, "$title yarn", "About $title", 2, 1)
        repository.attachTagsToCraft(id, tagIds)
        if (image != null) repository.addImages(listOf(ImageEntity(craftId = id, imageUri = image)))
        id
    }

    /** Answers the photo picker that the screen launched, as the system picker would. */
    fun pickImage(scenario: ActivityScenario<MainActivity>, uri: String) = scenario.onActivity {
        val request = shadowOf(it).nextStartedActivityForResult
        shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(uri)))
    }

    /** Presses Back, as the system would, and tells whether that finished the activity. */
    fun backLeavesTheApp(scenario: ActivityScenario<MainActivity>): Boolean {
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it; it.onBackPressedDispatcher.onBackPressed() }
        return activity.isFinishing
    }

    /** Sets the date on the date picker dialog that is showing and confirms it. */
    fun pickDate(date: LocalDate) {
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Gives the dialog that just opened a full-width window. Robolectric measures a WRAP_CONTENT
     * dialog window twice in each traversal, which leaves a text field in it always pending a
     * layout, so Compose would never go idle.
     */
    fun fullWidthDialog() {
        rule.mainClock.advanceTimeByFrame()
        ShadowDialog.getLatestDialog().window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** The row or chip of a dialog that shows [text]. */
    fun inDialog(text: String) = rule.onNode(hasText(text) and hasAnyAncestor(isDialog()))

    /** Waits for a write that the app finishes on the main looper after its screen has closed. */
    fun awaitStored(check: suspend () -> Boolean) = rule.waitUntil(5_000) { ShadowLooper.idleMainLooper(); runBlocking { check() } }

    fun awaitText(text: String) = rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    fun awaitDescription(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription(text).fetchSemanticsNodes().isNotEmpty() }
}
