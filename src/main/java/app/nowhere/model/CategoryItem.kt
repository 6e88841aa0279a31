/*
 * Holds a category's three image URLs, its ID and its label, and lets Android pass it between
 * components as a Parcel; writeToParcel and the creator's createFromParcel must handle the five
 * strings in the same order.
 */
package app.nowhere.model

import android.os.Parcel
import android.os.Parcelable

data class CategoryItem(
    val imgUrl: String,
    val bgImgUrl: String,
    val offImgUrl: String,
    val categoryId: String,
    val label: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imgUrl)
        dest.writeString(bgImgUrl)
        dest.writeString(offImgUrl)
        dest.writeString(categoryId)
        dest.writeString(label)
    }

    override fun toString(): String {
        return "NowHereCategoryItem(" +
                "imgUrl=$imgUrl, " +
                "bgImgUrl=$bgImgUrl, " +
                "offImgUrl=$offImgUrl, " +
                "categoryId=$categoryId, " +
                "label=$label" +
                ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryItem> = CategoryItemCreator()
    }

    class CategoryItemCreator : Parcelable.Creator<CategoryItem> {
        override fun newArray(size: Int): Array<CategoryItem?> {
            return arrayOfNulls(size)
        }

        /**
         * Every field is non-null, so if the parcel yields a null string at any of the five reads,
         * the !! throws instead of building an item.
         */
        override fun createFromParcel(source: Parcel): CategoryItem {
            return CategoryItem(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
        }
    }
}
