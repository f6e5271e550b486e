/*
 * No-argument callback that delegates directly to the view model's reset.
 */
package ru.sollano.app.ui.screens.selection

internal class ResetFilterAction(
    private val viewModel: SelectionViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.reset()
    }
}
