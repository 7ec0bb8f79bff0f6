/*
 * Keeps an intro-seen flag in the shared "settings" Preferences DataStore. hasSeenIntro reads
 * false until setHasSeenIntro stores a value, and writes suspend, so they must run in a coroutine.
 */
package dev.pelromex.craftjournal.data

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The app's one Preferences DataStore, shared by every IntroPrefs.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

class IntroPrefs(private val context: Context) {
    private val KEY_HAS_SEEN_INTRO = booleanPreferencesKey("has_seen_intro")

    // The flow emits again after each DataStore change, so collectors also see writes made through
    // other IntroPrefs instances.
    val hasSeenIntro: Flow<Boolean> = context.dataStore.data
        .map { preferences ->
            preferences[KEY_HAS_SEEN_INTRO] ?: false
        }

    suspend fun setHasSeenIntro(seen: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[KEY_HAS_SEEN_INTRO] = seen
        }
    }
}
