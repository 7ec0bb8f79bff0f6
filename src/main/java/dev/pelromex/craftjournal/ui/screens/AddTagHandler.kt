package dev.pelromex.craftjournal.ui.screens

import dev.pelromex.craftjournal.ui.CraftEditorViewModel

/**
 * Delegate class responsible for forwarding tag creation events
 * from the UI to the [CraftEditorViewModel].
 *
 * @param viewModel The ViewModel used to add a new tag.
 */
internal class AddTagHandler(
    private val viewModel: CraftEditorViewModel
) : (String) -> Unit {

    /**
     * Invokes the ViewModel's [CraftEditorViewModel.addTag] function.
     *
     * @param name The name of the tag to add.
     */
    override fun invoke(name: String) {
        // The name is forwarded exactly as given, with no trimming or empty check here.
        viewModel.addTag(name)
    }
}
