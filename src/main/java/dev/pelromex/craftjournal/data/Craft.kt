/*
 * A Room entity for one journal entry; the default id of 0 lets Room assign the key on insert.
 */
package dev.pelromex.craftjournal.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Craft(
    @PrimaryKey(autoGenerate = true)val id: Long = 0,
    val title: String,
    val date: String,
    val materials: String,
    val description: String,
    val hours: Int,
    val difficulty: Int
)
