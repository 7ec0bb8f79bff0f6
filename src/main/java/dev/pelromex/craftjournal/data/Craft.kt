package dev.pelromex.craftjournal.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Craft(
    @PrimaryKey(autoGenerate = true)val id: Long = 0,
    val title: String,
    val timestamp: String,
    val materials: String,
    val content: String,
    val hoursSpent: Int,
    val difficulty: Int
)
