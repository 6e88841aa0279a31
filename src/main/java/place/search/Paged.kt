package place.search

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.core.model.Location

/**
 * 검색 결과 페이징 데이터셋 모델 클래스
 *
 * @property input 검색으로 전달받은 입력 쿼리
 * @property reference 결과의 중심이 되는 지리 좌표
 * @property contents 실제 데이터
 * @property number 검색 결과 페이지 번호
 * @property size 현재 페이지에서의 검색 결과 항목 개수
 * @property last 마지막 여부
 */
data class Paged<T: Parcelable>(
    val input: String,
    val reference: Location?,
    val contents: List<T>,
    val number: Int,
    val size: Int,
    val last: Boolean = false
): Parcelable {
    /** 검색 결과가 비어 있는지 여부 */
    val isEmpty = contents.isEmpty()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(input)
        parcel.writeSerializable(reference)
        // The count is written first so the reader knows how many items to read back.
        parcel.writeInt(contents.size)
        contents.forEach {
            parcel.writeParcelable(it, flag)
        }
        parcel.writeInt(number)
        parcel.writeInt(size)
        parcel.writeInt(if(last) 1 else 0)
    }

    /**
     * The rebuilt list only knows Parcelable, so the result is a cast Paged<Parcelable> rather
     * than the written T.
     */
    @Suppress("UNCHECKED_CAST")
    class PagedCreator : Parcelable.Creator<Paged<*>> {
        override fun createFromParcel(parcel: Parcel): Paged<*> {
            val input = parcel.readString()!!
            val latitude = parcel.readSerializable() as Location?
            val contentSize = parcel.readInt()
            // The element type is not stored, so items are rebuilt as plain Parcelable through
            // this class's loader.
            val content = MutableList(contentSize) { parcel.readParcelable<Parcelable>(Paged::class.java.classLoader) }
            val pageNumber = parcel.readInt()
            val size = parcel.readInt()
            val last = parcel.readInt() != 0
            return Paged(input, latitude, content as List<Parcelable>, pageNumber, size, last)
        }

        override fun newArray(size: Int): Array<Paged<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<Paged<*>> = PagedCreator()
        
        /**
         * Marked last, so it signals that no further pages follow.
         */
        val EMPTY = Paged<Parcelable>("", null, listOf(), 0, 0, true)
    }
}
