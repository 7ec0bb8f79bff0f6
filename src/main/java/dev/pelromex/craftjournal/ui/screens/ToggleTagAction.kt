/*
 * Exposes viewModel.toggleTag as a (Long) -> Unit callable, forwarding each tag id unchanged.
 */
package dev.pelromex.craftjournal.ui.screens

import dev.pelromex.craftjournal.ui.CraftEditorViewModel

class ToggleTagAction(private val viewModel: CraftEditorViewModel) : (Long) -> Unit {
    override fun invoke(tagId: Long) = viewModel.toggleTag(tagId)
}
