/*
 * Contract for storing recent Pointable entries keyed by product code and Pointable.Target, with
 * read, single add and bulk remove.
 */
package jalveza

import com.kakao.t.library.locationsearch.model.Pointable

interface RecentPointableStore {
    /**
     * Declared so that Java callers must handle InterruptedException; the remove method declares
     * the same.
     */
    @Throws(InterruptedException::class)
    fun getRecentPointables(
        productCode: String,
        target: Pointable.Target
    ): List<Pointable>

    fun addRecentPointable(
        productCode: String,
        target: Pointable.Target,
        pointable: Pointable
    )

    @Throws(InterruptedException::class)
    fun removeRecentPointables(
        productCode: String,
        target: Pointable.Target,
        pointables: List<Pointable>
    )
}
