/*
 * Adapts an ActionCallback to an Int-taking function, passing each error code to onError.
 */
package app.home.info

internal class ErrorCallbackReference(
    private val useCase: ActionCallback,
) : (Int) -> Unit {
    override fun invoke(errorCode: Int) {
        useCase.onError(errorCode)
    }
}
