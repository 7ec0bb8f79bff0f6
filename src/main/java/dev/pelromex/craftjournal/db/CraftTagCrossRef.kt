/*
 * Links crafts to tags in a many-to-many relation.
 */
package dev.pelromex.craftjournal.db

import androidx.room.Entity

/**
 * The composite key rejects a duplicate craft-tag pair.
 */
@Entity(tableName = "craft_tag_cross_ref", primaryKeys = ["craftId", "tagId"])
data class CraftTagCrossRef(
    val craftId: Long,
    val tagId: Long,
)
