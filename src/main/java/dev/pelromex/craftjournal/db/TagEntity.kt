/*
 * Stores named tags that can be attached to crafts.
 */
package dev.pelromex.craftjournal.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Names have no unique constraint, so duplicates can be stored.
 */
@Entity(tableName = "tags")
data class TagEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String
)
