package dev.pelromex.craftjournal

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

    /** Stores a craft with its tags (created by name) and image, as the editor would. */
    fun craft(title: String, date: String, tags: List<String> = emptyList(), image: String? = null): Long = runBlocking {
        val id = repository.addCraft(title, date, "$title yarn", "About $title", 2, 1)
        repository.attachTagsToCraft(id, tags.map { repository.addTag(it) })
        if (image != null) repository.addImages(listOf(ImageEntity(craftId = id, imageUri = image)))
        id
    }

    fun awaitText(text: String) = rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    fun awaitDescription(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription(text).fetchSemanticsNodes().isNotEmpty() }
}
