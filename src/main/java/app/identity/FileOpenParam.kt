/*
 * Carries a list of Uris through a Parcel. writeToParcel stores the count and then each Uri, and
 * the creator reads them back in that same order. The companion exposes that creator as the static
 * CREATOR field that the Parcelable mechanism looks up.
 */
package app.identity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class FileOpenParam (
	val uris: List<Uri>
): Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun toString(): String {
		return "ResponseFileOpenParam(uris=$uris)"
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Writing the parcel
		parcel.writeInt(uris.size)
		uris.forEach {
			parcel.writeParcelable(it, flags)
		}
	}

	class FileOpenParamCreator : Parcelable.Creator<FileOpenParam> {
		@Suppress("UNCHECKED_CAST")
		override fun createFromParcel(parcel: Parcel): FileOpenParam {
			// count first, then each Uri in the order written by writeToParcel
			val count = parcel.readInt()
			val uris = ArrayList<Uri?>(count)
			var i = 0
			// Reads exactly as many entries as the stored count, so a count of zero gives an empty
			// list.
			while (i != count) {
				uris.add(parcel.readParcelable<Uri>(FileOpenParam::class.java.classLoader))
				i++
			}
			return FileOpenParam(uris as List<Uri>)
		}

		override fun newArray(size: Int): Array<FileOpenParam?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		/**
		 * JvmField makes CREATOR a plain static field instead of a getter, which is the form
		 * Parcelable lookup expects.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<FileOpenParam> =
			FileOpenParamCreator()
	}
}
