@file:JvmName("CraftEntityKt")

package dev.pelromex.craftjournal.db

import dev.pelromex.craftjournal.data.Craft

fun CraftEntity.toDomain(): Craft {
    // Arguments are positional, so reordering Craft's parameters could swap same-typed fields such
    // as hoursSpent and difficulty without a compile error.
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
