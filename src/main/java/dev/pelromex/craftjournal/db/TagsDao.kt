/*
 * Inserts and lists tags, and manages the links between crafts and tags.
 */
package dev.pelromex.craftjournal.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface TagsDao {
    @Insert
    suspend fun insertTag(tag: TagEntity): Long

    @Query("SELECT * FROM tags")
    fun getAllTags(): Flow<List<TagEntity>>

    /**
     * A pair that is already linked aborts the whole insert.
     */
    @Insert
    suspend fun insertCraftTagCrossRefs(refs: List<CraftTagCrossRef>)

    /**
     * Removes only the links; the tags themselves remain.
     */
    @Query("DELETE FROM craft_tag_cross_ref WHERE craftId = :craftId")
    suspend fun deleteTagsForCraft(craftId: Long)

    @Query("SELECT tagId FROM craft_tag_cross_ref WHERE craftId = :craftId")
    suspend fun getTagIdsForCraft(craftId: Long): List<Long>
}
