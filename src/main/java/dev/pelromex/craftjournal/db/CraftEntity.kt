/*
 * Defines the Room row stored in the crafts table and converts it into the domain Craft.
 */
package dev.pelromex.craftjournal.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import dev.pelromex.craftjournal.data.Craft

@Entity(tableName = "crafts")
data class CraftEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val title: String,
    val timestamp: String,
    val materials: String,
    val content: String,
    val hoursSpent: Int,
    var difficulty: Int,
)

/**
 * Fields are passed by position, so their order must match the Craft constructor's parameters.
 */
fun CraftEntity.toDomain(): Craft {
    return Craft(
        id,
        title,
        timestamp,
        materials,
        content,
        hoursSpent,
        difficulty,
    )
}
