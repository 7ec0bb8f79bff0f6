/*
 * Holds a single CraftsRepository for the app process, built from the database's crafts and tags
 * DAOs the first time it is read.
 */
package dev.pelromex.craftjournal

import android.app.Application

import dev.pelromex.craftjournal.data.CraftsRepository
import dev.pelromex.craftjournal.db.CraftsDatabase

class CraftsApplication : Application() {
    // Lazily create the repository — only built when first needed
    val craftsRepository: CraftsRepository by lazy {
        // The Application itself serves as the Context.
        val database = CraftsDatabase.getDatabase(this)
        val craftsDao = database.craftsDao()
        val tagsDao = database.tagsDao()
        CraftsRepository(craftsDao, tagsDao)
    }
}
