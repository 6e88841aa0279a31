/*
 * Models how the favorite feature is shown on a search screen as a sealed set of three Parcelable
 * variants: everything on with a given preference, everything off, or each flag chosen by the
 * caller. Each variant writes and reads its own fields in a fixed order, so its writeToParcel and
 * its CREATOR must be changed together. A holder that stores a variant with writeParcelable gets
 * the concrete variant back, because that call records the class along with the contents.
 */
package app.search.args

import android.os.Parcel
import android.os.Parcelable
import favorite.FavoriteDisplayPreference

sealed interface FavoriteDisplayOption : Parcelable {
    val showFavoriteList: Boolean
    val showFavoriteTooltip: Boolean
    val canLongClickAdd: Boolean
    /**
     * Null only where no preference is supplied: ShowOption always carries one, HideOption never
     * does, and CustomOption may or may not.
     */
    val preference: FavoriteDisplayPreference?

    /**
     * 즐겨찾기 기능을 보여주고, 부가 옵션은 특정값으로 가져간다.
     * 해당 옵션을 사용할 때 부가 옵션을 조정하기 위해서 FavoriteDisplayPreference를 넣는다.
     */
    data class ShowOption(override val preference: FavoriteDisplayPreference) : FavoriteDisplayOption {
        // All three flags are fixed to true and only the preference varies, so the preference is
        // the only field this variant puts in the parcel.
        override val showFavoriteList: Boolean = true
        override val showFavoriteTooltip: Boolean = true
        override val canLongClickAdd: Boolean = true

        companion object CREATOR : Parcelable.Creator<ShowOption> {
            override fun createFromParcel(parcel: Parcel): ShowOption {
                // There is no null marker because preference is never null here.
                return ShowOption(parcel.readParcelable(FavoriteDisplayPreference::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<ShowOption?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(preference, flags)
        }

        override fun toString(): String {
            return "Show(preference=$preference)"
        }
    }

    /**
     * 즐겨찾기 모두를 숨기기
     */
    object HideOption : FavoriteDisplayOption {
        override val showFavoriteList: Boolean = false
        override val showFavoriteTooltip: Boolean = false
        override val canLongClickAdd: Boolean = false
        override val preference: FavoriteDisplayPreference? = null

        @JvmField
        val CREATOR = object : Parcelable.Creator<HideOption> {
            override fun createFromParcel(parcel: Parcel): HideOption {
                // Consumes the placeholder int from writeToParcel so the read position stays in
                // step with the write; the value is ignored and the singleton is returned.
                parcel.readInt()
                return HideOption
            }

            override fun newArray(size: Int): Array<HideOption?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Placeholder int; createFromParcel reads exactly one int back, so the two sides must
            // stay matched if this changes.
            parcel.writeInt(1)
        }

        /**
         * Equality is by type rather than identity, and hashCode returns a fixed constant, so
         * every HideOption instance compares and hashes the same.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || other is HideOption
        }

        override fun hashCode(): Int {
            return -752889077
        }

        override fun toString(): String {
            return "Hide"
        }
    }

    /**
     * 즐겨찾기에 대한 전체 환경을 수정하기 위해서 사용
     */
    data class CustomOption(
        override val showFavoriteList: Boolean,
        override val showFavoriteTooltip: Boolean,
        override val canLongClickAdd: Boolean,
        override val preference: FavoriteDisplayPreference? = null,
    ) : FavoriteDisplayOption {

        companion object CREATOR : Parcelable.Creator<CustomOption> {
            /**
             * Reads in the order writeToParcel writes: three booleans stored as 0/1 ints, then a
             * presence marker, with the preference read only when the marker is non-zero.
             */
            override fun createFromParcel(parcel: Parcel): CustomOption {
                return CustomOption(
                    showFavoriteList = parcel.readInt() != 0,
                    showFavoriteTooltip = parcel.readInt() != 0,
                    canLongClickAdd = parcel.readInt() != 0,
                    preference = if (parcel.readInt() == 0) null else parcel.readParcelable(
                        FavoriteDisplayPreference::class.java.classLoader
                    )
                )
            }

            override fun newArray(size: Int): Array<CustomOption?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (showFavoriteList) 1 else 0)
            parcel.writeInt(if (showFavoriteTooltip) 1 else 0)
            parcel.writeInt(if (canLongClickAdd) 1 else 0)
            // Example: list on, tooltip off, long click on and no preference writes 1, 0, 1, 0;
            // with a preference the last int is 1 and the preference follows it.
            if (preference == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeParcelable(preference, flags)
            }
        }

        override fun toString(): String {
            return "Custom(showFavoriteList=$showFavoriteList, showFavoriteTooltip=$showFavoriteTooltip, " +
                "canLongClickAdd=$canLongClickAdd, preference=$preference)"
        }
    }
}
