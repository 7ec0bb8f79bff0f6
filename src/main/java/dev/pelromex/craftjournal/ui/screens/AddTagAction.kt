/*
 * Exposes viewModel.addTag as a (String) -> Unit callable that forwards each tag.
 */
package dev.pelromex.craftjournal.ui.screens

import dev.pelromex.craftjournal.ui.CraftEditorViewModel

class AddTagAction(private val viewModel: CraftEditorViewModel) : (String) -> Unit {
    override fun invoke(tag: String) = viewModel.addTag(tag)
}
