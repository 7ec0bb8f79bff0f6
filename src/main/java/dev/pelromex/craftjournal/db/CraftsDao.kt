/*
 * Declares Room queries for crafts, tag filters and attached images. List reads return Flows that
 * emit again when their tables change, while writes and single lookups suspend. Reads that load
 * relations are marked @Transaction, so a craft row and its tags come from one consistent
 * snapshot.
 */
package dev.pelromex.craftjournal.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface CraftsDao {

    // Basic queries
    @Query("SELECT * FROM crafts ORDER BY timestamp DESC")
    fun getAllCrafts(): Flow<List<CraftEntity>>

    /**
     * Timestamps sort as text, so newest-first holds only if the strings sort lexically by date.
     */
    @Transaction
    @Query("SELECT * FROM crafts ORDER BY timestamp DESC")
    fun getAllCraftsWithTags(): Flow<List<CraftWithTags>>

    @Insert
    suspend fun addCraft(craft: CraftEntity): Long

    /**
     * Rewrites every column except id; if no row has that id, nothing changes.
     */
    @Query("UPDATE crafts SET title = :title, timestamp = :timestamp, materials = :materials, content = :content, hoursSpent = :hoursSpent, difficulty = :difficulty WHERE id = :id")
    suspend fun updateCraft(
        id: Long,
        title: String,
        timestamp: String,
        materials: String,
        content: String,
        hoursSpent: Int,
        difficulty: Int
    )

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM crafts WHERE id = :id")
    suspend fun findCraftById(id: Long): CraftEntity?

    @Transaction
    @Query("SELECT * FROM crafts where id = :craftId")
    suspend fun getCraftWithTags(craftId: Long): CraftWithTags

    // Filtering by Date
    @Transaction
    @Query("SELECT * FROM crafts WHERE timestamp = :date")
    fun getCraftsWithTagsByDate(date: String): Flow<List<CraftWithTags>>

    /**
     * Matches the stored text exactly, so the date must use the same string format.
     */
    @Query("SELECT * FROM crafts WHERE timestamp = :date")
    fun getCraftsByDate(date: String): Flow<List<CraftEntity>>

    /**
     * Each stored timestamp string appears once, in no guaranteed order.
     */
    @Query("SELECT DISTINCT timestamp FROM crafts")
    fun getAllCraftDates(): Flow<List<String>>

    // Filtering by Tag (SQL Difficulty Sort)

    @Transaction
    @Query("""
    SELECT * FROM crafts 
    WHERE id IN (
        SELECT craftId FROM craft_tag_cross_ref 
        WHERE tagId IN (:tagIds) 
        GROUP BY craftId 
        HAVING COUNT(DISTINCT tagId) = :tagCount
    ) ORDER BY timestamp DESC
""")
    /**
     * Keeps crafts that carry every given tag. tagCount must equal the number of distinct ids: for
     * ids [3,5] with count 2, a craft tagged 3,5,8 passes, but one tagged only 3 does not. An
     * empty list matches nothing.
     */
    fun getCraftsByTags(tagIds: List<Long>, tagCount: Int): Flow<List<CraftWithTags>>

    /**
     * Uses the same all-tags filter as getCraftsByTags, but returns bare rows with no tags loaded.
     */
    @Query("""
        SELECT * FROM crafts 
        WHERE id IN (
            SELECT craftId FROM craft_tag_cross_ref 
            WHERE tagId IN (:tagIds) 
            GROUP BY craftId 
            HAVING COUNT(DISTINCT tagId) = :tagCount
        ) 
        ORDER BY difficulty DESC, timestamp ASC
    """)
    /**
     * Puts the hardest crafts first and breaks ties by the earliest timestamp text.
     */
    fun getCraftsWithAllTags(tagIds: List<Long>, tagCount: Int): Flow<List<CraftEntity>>

    // Delete and Images

    @Delete
    suspend fun deleteCraft(craftEntity: CraftEntity)

    @Query("SELECT * FROM images")
    fun getAllImages(): Flow<List<ImageEntity>>

    @Query("SELECT * FROM images WHERE craftId = :craftId")
    suspend fun getImagesForCraft(craftId: Long): List<ImageEntity>

    @Insert
    suspend fun insertImages(images: List<ImageEntity>)

    @Delete
    suspend fun deleteImage(image: ImageEntity)

    /**
     * The images table has no foreign key to crafts, so deleting a craft leaves its images until
     * this runs.
     */
    @Query("DELETE FROM images WHERE craftId = :craftId")
    suspend fun deleteImagesForCraft(craftId: Long)
}
