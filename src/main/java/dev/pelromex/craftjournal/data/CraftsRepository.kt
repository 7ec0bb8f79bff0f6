/*
 * Wraps two DAOs: one for crafts and their images, one for tags and the links between crafts and
 * tags. Reads come back as Flows straight from the DAOs, and some are converted from CraftEntity
 * to the Craft domain model, which renames timestamp to date, content to description and
 * hoursSpent to hours. Writes are suspend functions that hand their data to a single DAO call,
 * except the tag-replace method, which makes two calls in order. The class holds no state besides
 * the two DAOs.
 */
package dev.pelromex.craftjournal.data

import dev.pelromex.craftjournal.db.CraftEntity
import dev.pelromex.craftjournal.db.CraftTagCrossRef
import dev.pelromex.craftjournal.db.CraftWithTags
import dev.pelromex.craftjournal.db.CraftsDao
import dev.pelromex.craftjournal.db.ImageEntity
import dev.pelromex.craftjournal.db.TagEntity
import dev.pelromex.craftjournal.db.TagsDao

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

data class CraftsRepository(
    private val craftsDao: CraftsDao,
    private val tagsDao: TagsDao
) {

    /**
     * Built once when the repository is constructed, from the same DAO query as getAllCrafts().
     * Every list the DAO emits is converted entity by entity, so collectors always receive Craft
     * objects, never entities.
     */
    val craft: Flow<List<Craft>> =
        craftsDao.getAllCrafts()
            .map { list ->
                list.map {
                    Craft(
                        id = it.id,
                        title = it.title,
                        date = it.timestamp,
                        materials = it.materials,
                        description = it.content,
                        hours = it.hoursSpent,
                        difficulty = it.difficulty
                    )
                }
            }

    /**
     * The entity is built without an id, so id takes CraftEntity's default. The Long that
     * craftsDao.addCraft returns is passed back unchanged.
     */
    suspend fun addCraft(
        title: String,
        timestamp: String,
        materials: String,
        content: String,
        hoursSpent: Int,
        difficulty: Int
    ): Long {
        val entity = CraftEntity(
            title = title,
            timestamp = timestamp,
            materials = materials,
            content = content,
            hoursSpent = hoursSpent,
            difficulty = difficulty
        )
        return craftsDao.addCraft(entity)
    }

    /**
     * No entity is built here; every field, including the id that selects the row, goes to the DAO
     * as a separate argument.
     */
    suspend fun updateCraft(
        id: Long,
        title: String,
        timestamp: String,
        materials: String,
        content: String,
        hoursSpent: Int,
        difficulty: Int
    ) {
        craftsDao.updateCraft(
            id = id,
            title = title,
            timestamp = timestamp,
            materials = materials,
            content = content,
            hoursSpent = hoursSpent,
            difficulty = difficulty
        )
    }

    fun getCraftsWithTagsByDate(date: String): Flow<List<CraftWithTags>> {
        return craftsDao.getCraftsWithTagsByDate(date)
    }

    fun allCraftDates(): Flow<List<String>> {
        return craftsDao.getAllCraftDates()
    }

    suspend fun addImages(images: List<ImageEntity>) {
        craftsDao.insertImages(images)
    }

    suspend fun deleteImage(image: ImageEntity) {
        craftsDao.deleteImage(image)
    }

    fun getAllImages(): Flow<List<ImageEntity>> {
        return craftsDao.getAllImages()
    }

    suspend fun deleteCraft(craft: CraftEntity) {
        craftsDao.deleteCraft(craft)
    }

    fun getAllCraftsWithTags(): Flow<List<CraftWithTags>> {
        return craftsDao.getAllCraftsWithTags()
    }

    suspend fun getCraftWithTags(craftId: Long): CraftWithTags {
        return craftsDao.getCraftWithTags(craftId)
    }

    /**
     * Returns null as soon as the DAO finds nothing. Otherwise the entity is converted with the
     * same field renaming used by the Flow mappings.
     */
    suspend fun findCraftById(craftId: Long): Craft? {
        val craft = craftsDao.findCraftById(craftId) ?: return null
        return Craft(
            id = craft.id,
            title = craft.title,
            date = craft.timestamp,
            materials = craft.materials,
            description = craft.content,
            hours = craft.hoursSpent,
            difficulty = craft.difficulty
        )
    }

    suspend fun getImagesForCraft(craftId: Long): List<ImageEntity> {
        return craftsDao.getImagesForCraft(craftId)
    }

    fun getAllCrafts(): Flow<List<Craft>> =
        craftsDao.getAllCrafts().map { list ->
            list.map { entity ->
                Craft(
                    id = entity.id,
                    title = entity.title,
                    date = entity.timestamp,
                    materials = entity.materials,
                    description = entity.content,
                    hours = entity.hoursSpent,
                    difficulty = entity.difficulty
                )
            }
        }

    suspend fun addTag(name: String): Long =
        tagsDao.insertTag(TagEntity(name = name))

    fun getAllTags(): Flow<List<TagEntity>> =
        tagsDao.getAllTags()

    /**
     * Builds one cross-ref per entry in tagIds. For example, craft 5 with tags [2, 9] gives (5,2)
     * and (5,9). An empty list leads to an insert call with no rows.
     */
    suspend fun attachTagsToCraft(craftId: Long, tagIds: List<Long>) {
        val crossRefs = tagIds.map { tagId ->
            CraftTagCrossRef(craftId = craftId, tagId = tagId)
        }
        tagsDao.insertCraftTagCrossRefs(crossRefs)
    }

    suspend fun getTagIdsForCraft(craftId: Long): List<Long> =
        tagsDao.getTagIdsForCraft(craftId)

    // Substitueix tots els tags d’un craft
    suspend fun replaceTagsForCraft(craftId: Long, tagIds: List<Long>) {
        // Deleting before inserting means the craft ends up linked only to the given tagIds. An
        // empty tagIds removes every tag from the craft.
        tagsDao.deleteTagsForCraft(craftId)
        val crossRefs = tagIds.map { tagId ->
            CraftTagCrossRef(craftId = craftId, tagId = tagId)
        }
        tagsDao.insertCraftTagCrossRefs(crossRefs)
    }

    /**
     * Versió AND.
     * Retorna crafts que tenen TOTS els tagIds; sense tags, els retorna tots.
     */
    fun getCraftsByTags(tagIds: List<Long>): Flow<List<CraftWithTags>> {
        // The list size goes along with the list, so [3, 7] is passed with the count 2.
        return if (tagIds.isEmpty()) {
            craftsDao.getAllCraftsWithTags()
        } else {
            craftsDao.getCraftsByTags(tagIds, tagIds.size)
        }
    }

    /**
     * A member extension, so it can only be called inside this repository. It uses the same field
     * renaming as the other conversions.
     */
    fun CraftEntity.toDomain(): Craft =
        Craft(
            id = id,
            title = title,
            date = timestamp,
            materials = materials,
            description = content,
            hours = hoursSpent,
            difficulty = difficulty
        )

    // AND de tags (el craft ha de tenir TOTS); sense tags, llista buida
    fun getCraftsWithAllTags(tagIds: List<Long>): Flow<List<Craft>> {
        // getCraftsByTags returns every craft when given no tags, but this method returns a single
        // empty list.
        if (tagIds.isEmpty()) return flowOf(emptyList())

        return craftsDao
            .getCraftsWithAllTags(tagIds, tagIds.size)
            // mapejem al domini
            .map { list -> list.map { it.toDomain() } }
    }
}
