package dev.pelromex.craftjournal.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [
        CraftEntity::class,
        ImageEntity::class,
        TagEntity::class,
        CraftTagCrossRef::class
    ],
    version = 1,
    exportSchema = false
)
abstract class CraftsDatabase : RoomDatabase() {

    abstract fun craftsDao(): CraftsDao
    abstract fun tagsDao(): TagsDao

    companion object {
        // The @Volatile keyword ensures changes made by one thread are immediately
        // visible to others. It prevents CPU caching issues for this variable.
        @Volatile
        private var Instance: CraftsDatabase? = null

        // Rule: Grab the database if it exists. If not, build it safely.
        fun getDatabase(context: Context): CraftsDatabase {
            // Once built, the volatile field is returned without taking the lock.
            return Instance ?: synchronized(this) {
                // Raising the version wipes all stored data rather than failing on a missing
                // migration.
                Room.databaseBuilder(context, CraftsDatabase::class.java, "diary_database")
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { Instance = it }
            }
        }
    }
}
