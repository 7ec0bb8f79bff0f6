package dev.pelromex.craftjournal.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "images",
)
/**
 * craftId is not a foreign key, so nothing checks that the craft exists.
 */
data class ImageEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val craftId: Long, // Links this image to a craft
    val imageUri: String, // Stores the URI path as a String
)
