/*
 * Loads a craft together with its tags through the cross-reference table.
 */
package dev.pelromex.craftjournal.db

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Room joins crafts.id to craftId, then tagId to tags.id, to fill tags.
 */
data class CraftWithTags(
    @Embedded val craft: CraftEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        associateBy = Junction(
            value = CraftTagCrossRef::class,
            parentColumn = "craftId",
            entityColumn = "tagId"
        )
    )
    val tags: List<TagEntity>
)
