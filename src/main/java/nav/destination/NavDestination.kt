/*
 * Models the app's navigation targets as a closed set of Parcelable values, so each can be written
 * to and rebuilt from an Android Parcel. Three data classes carry a deep-link flag and, for two of
 * them, an optional extra value. Five singleton objects carry no state and write a single
 * placeholder int. Every subtype pairs writeToParcel with a Creator whose reads must follow the
 * same order and count as the writes. The companion's from turns a Vertical place type into a
 * destination, and toRefName gives a name for the home destination alone.
 */
package nav.destination

import android.os.Parcel
import android.os.Parcelable
import app.vertical3.Vertical2 as Vertical

sealed class NavDestination : Parcelable {
    data class ParkingDestination(
        val isFromDeepLink: Boolean,
        val ref: String? = null
    ) : NavDestination() {
        override fun describeContents() = 0

        /**
         * Writes the flag as 1 or 0 and then ref; ParkingCreator reads them back in this same
         * order, so adding a field means changing both sides in step.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeInt(if (isFromDeepLink) 1 else 0)
            writeString(ref)
        }

        override fun toString() = "Parking(isFromDeepLink=$isFromDeepLink, ref=$ref)"

        object ParkingCreator : Parcelable.Creator<ParkingDestination> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // readInt() != 0 restores the flag, and readString gives back null when null was
                // written, so an absent ref survives the round trip.
                ParkingDestination(readInt() != 0, readString())
            }

            override fun newArray(size: Int) = arrayOfNulls<ParkingDestination>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ParkingDestination> = ParkingCreator
        }
    }

    data class ValetDestination(
        val isFromDeepLink: Boolean
    ) : NavDestination() {
        override fun describeContents() = 0

        /**
         * Only the flag is stored, so ValetCreator performs exactly one read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeInt(if (isFromDeepLink) 1 else 0)
        }

        override fun toString() = "VALET(isFromDeepLink=$isFromDeepLink)"

        object ValetCreator : Parcelable.Creator<ValetDestination> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                ValetDestination(readInt() != 0)
            }

            override fun newArray(size: Int) = arrayOfNulls<ValetDestination>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ValetDestination> = ValetCreator
        }
    }

    data class ElectroDestination(
        val isFromDeepLink: Boolean,
        val reportDistance: Int? = null
    ) : NavDestination() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeInt(if (isFromDeepLink) 1 else 0)
            // A present value is preceded by a 1 marker; an absent one is written as a single 0
            writeInt(reportDistance?.let {
                parcel.writeInt(1)
                it
            } ?: 0)
        }

        override fun toString() = "Electro(isFromDeepLink=$isFromDeepLink, reportDistance=$reportDistance)"

        object ElectroCreator : Parcelable.Creator<ElectroDestination> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Mirrors the write layout: for reportDistance 500 the parcel holds flag, 1, 500,
                // the second read sees 1 and the third yields 500; for null it holds flag, 0 and
                // no third read happens.
                ElectroDestination(
                    readInt() != 0,
                    if (readInt() == 0) null else readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ElectroDestination>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ElectroDestination> = ElectroCreator
        }
    }

    object HomeDestination : NavDestination() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The object has no state, yet a single 1 is written so the payload is never empty;
            // HomeCreator consumes it.
            parcel.writeInt(1)
        }

        /**
         * Equality is decided by type, and hashCode returns a fixed constant so it stays
         * consistent with that equality.
         */
        override fun equals(other: Any?) = this === other || other is HomeDestination

        override fun hashCode() = 279876019

        override fun toString() = "Home"

        object HomeCreator : Parcelable.Creator<HomeDestination> {
            override fun createFromParcel(parcel: Parcel): HomeDestination {
                // The placeholder int is read and discarded to move the parcel position past it,
                // then the one shared instance is returned.
                parcel.readInt()
                return HomeDestination
            }

            override fun newArray(size: Int) = arrayOfNulls<HomeDestination>(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<HomeDestination> = HomeCreator
    }

    object InUseDestination : NavDestination() {
        override fun describeContents() = 0

        /**
         * Uses the same single placeholder int as HomeDestination, and InUseCreator reads it back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun equals(other: Any?) = this === other || other is InUseDestination

        override fun hashCode() = 87093198

        override fun toString() = "InUse"

        object InUseCreator : Parcelable.Creator<InUseDestination> {
            override fun createFromParcel(parcel: Parcel): InUseDestination {
                parcel.readInt()
                return InUseDestination
            }

            override fun newArray(size: Int) = arrayOfNulls<InUseDestination>(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<InUseDestination> = InUseCreator
    }

    object SearchDestination : NavDestination() {
        override fun describeContents() = 0

        /**
         * Uses the same placeholder layout as the other singletons, so SearchCreator reads exactly
         * one int.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun equals(other: Any?) = this === other || other is SearchDestination

        override fun hashCode() = -1316741764

        override fun toString() = "Search"

        object SearchCreator : Parcelable.Creator<SearchDestination> {
            override fun createFromParcel(parcel: Parcel): SearchDestination {
                parcel.readInt()
                return SearchDestination
            }

            override fun newArray(size: Int) = arrayOfNulls<SearchDestination>(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SearchDestination> = SearchCreator
    }

    object CarOwnerDestination : NavDestination() {
        override fun describeContents() = 0

        /**
         * Uses the same placeholder layout, so CarOwnerCreator reads exactly one int.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun equals(other: Any?) = this === other || other is CarOwnerDestination

        override fun hashCode() = 711285267

        override fun toString() = "CarOwner"

        object CarOwnerCreator : Parcelable.Creator<CarOwnerDestination> {
            override fun createFromParcel(parcel: Parcel): CarOwnerDestination {
                parcel.readInt()
                return CarOwnerDestination
            }

            override fun newArray(size: Int) = arrayOfNulls<CarOwnerDestination>(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CarOwnerDestination> = CarOwnerCreator
    }

    /**
     * This is the fallback result of from for any place type it does not map.
     */
    object UnknownDestination : NavDestination() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun equals(other: Any?) = this === other || other is UnknownDestination

        override fun hashCode() = -152043818

        override fun toString() = "UnKnown"

        object UnknownCreator : Parcelable.Creator<UnknownDestination> {
            override fun createFromParcel(parcel: Parcel): UnknownDestination {
                parcel.readInt()
                return UnknownDestination
            }

            override fun newArray(size: Int) = arrayOfNulls<UnknownDestination>(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UnknownDestination> = UnknownCreator
    }

    companion object {
        /**
         * Maps the Parking, Valet and CarElectro subtypes to their destinations with the given
         * flag, leaving ref and reportDistance null. Any other Vertical yields UnknownDestination,
         * and the deep-link flag is dropped. Home, InUse, Search and CarOwner are never produced
         * here.
         */
        fun from(placeType: Vertical, isFromDeepLink: Boolean): NavDestination = when (placeType) {
            is Vertical.Parking -> ParkingDestination(isFromDeepLink)
            is Vertical.Valet -> ValetDestination(isFromDeepLink)
            is Vertical.CarElectro -> ElectroDestination(isFromDeepLink)
            else -> UnknownDestination
        }
    }

    /**
     * Returns NAVI_HOME for HomeDestination and null for every other subtype, so callers must
     * handle a missing name.
     */
    fun toRefName() = when (this) {
        is HomeDestination -> "NAVI_HOME"
        else -> null
    }
}
