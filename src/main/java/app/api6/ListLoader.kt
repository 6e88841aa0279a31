/*
 * Declares a loader whose state classifies the list as empty, single or multi; getMaxCount does
 * nothing unless overridden.
 */
package app.api6

interface ListLoader {
    fun getMaxCount(callback: (Int) -> Unit) { }

    val state: ListLoader.LoadState

    fun refresh(callback: () -> Unit = {})

    fun update(id:String, status: CharSequence)

    fun complete(id: String)

    enum class LoadState
    {
        EMPTY, SINGLE, MULTI;
    }
}
