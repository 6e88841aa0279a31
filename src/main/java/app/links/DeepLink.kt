/*
 * Holds a parsed URI's scheme, host, optional path and query parameters, and carries them through
 * a Parcel. fromUri builds one only from an absolute hierarchical URI that has both a scheme and a
 * host, and the creator reads the fields back in the exact order writeToParcel writes them.
 */
package app.links

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class DeepLink(
    val scheme: String,
    val host: String,
    val path: String? = null,
    val query: Map<String, String> = emptyMap()
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.apply {
      writeString(scheme)
      writeString(host)
      writeString(path)
      // The pair count is written before the key/value strings so the creator knows how many pairs
      // to read; keep this order in step with createFromParcel.
      writeInt(query.size)
      query.forEach {
        writeString(it.key)
        writeString(it.value)
      }
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<DeepLink> = DeepLinkCreator()

    fun fromUri(uri: Uri?): DeepLink? {
      if (uri == null || !uri.isHierarchical || uri.isRelative) return null

      val scheme = uri.scheme ?: return null
      val host = uri.host ?: return null
      // Blank names are dropped, and each name keeps only the value getQueryParameter returns, so
      // ?a=1&a=2 yields a to 1.
      val query = uri.queryParameterNames
          .filter { !it.isNullOrEmpty() }
          .mapNotNull { key -> uri.getQueryParameter(key)?.let { key to it } }
          .toMap()

      return DeepLink(scheme, host, uri.path, query)
    }
  }

  class DeepLinkCreator : Parcelable.Creator<DeepLink> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel) = parcel.run {
      val scheme = readString()!!
      val host = readString()!!
      val path = readString()
      val size = readInt()
      // Entries are stored exactly as read from the parcel.
      DeepLink(
          scheme, host, path,
          LinkedHashMap<String?, String?>(size).apply {
            repeat(size) {
              put(
                  readString(),
                  readString()
              )
            }
          } as Map<String, String>
      )
    }

    override fun newArray(size: Int): Array<DeepLink?> = arrayOfNulls(size)
  }
}
