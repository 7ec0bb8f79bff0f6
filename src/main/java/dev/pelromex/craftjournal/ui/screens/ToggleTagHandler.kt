package dev.pelromex.craftjournal.ui.screens

import dev.pelromex.craftjournal.ui.CraftEditorViewModel

/**
 * Simple delegate that forwards tag selection/deselection events
 * from the UI to the [CraftEditorViewModel].
 *
 * @param viewModel The ViewModel responsible for updating craft form logic.
 */
internal class ToggleTagHandler(
    private val viewModel: CraftEditorViewModel
) : (Long) -> Unit {

    /**
     * Invokes [CraftEditorViewModel.toggleTag] with the provided tag ID.
     *
     * @param tagId ID of the tag to toggle.
     */
    override fun invoke(tagId: Long) {
        // Implementing (Long) -> Unit lets this object be passed wherever a tag-toggle lambda is
        // expected.
        viewModel.toggleTag(tagId)
    }
}
