package app.location8

/**
 * Forwards the URL to the given handler.
 */
internal class UrlClickHandler(private val onUrl: (String) -> Unit) : (String) -> Unit {
	/**
	 * The url is passed through unchanged; nothing is checked or filtered here.
	 */
	override fun invoke(url: String) = onUrl(url)
}
