/*
 * Holds a source, an optional MIME type and a data source with value semantics: copy rebuilds the
 * object with any of the three replaced, and equals and hashCode compare all three.
 */
package l5

import i5.d_2
import i5.n_2

class m_2(
    val source: n_2,
    val mimeType: String?,
    val dataSource: d_2,
) : h_2() {

    fun copy(
        source: n_2 = this.source,
        mimeType: String? = this.mimeType,
        dataSource: d_2 = this.dataSource,
    ): m_2 = m_2(source, mimeType, dataSource)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is m_2 &&
            source == other.source &&
            mimeType == other.mimeType &&
            dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        // A null mimeType adds 0 to the hash, so equal objects with no MIME type still hash alike.
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
