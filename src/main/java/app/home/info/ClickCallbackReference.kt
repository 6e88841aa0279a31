/*
 * Adapts an ActionCallback to a no-argument function that forwards each call to onClick.
 */
package app.home.info

internal class ClickCallbackReference(
    private val useCase: ActionCallback,
) : () -> Unit {
    override fun invoke() {
        useCase.onClick()
    }
}
