/*
 * Defines a closed set of route values that can be written to and read back from an Android
 * Parcel. Three routes are stateless singletons: each writes one placeholder int, and its creator
 * consumes that int and returns the same object, so identity checks still hold after a round trip.
 * NamedRoute carries one optional string and is rebuilt as a new instance from it. Each type
 * exposes a static CREATOR, which the platform looks up by reflection.
 */
package app.security

import android.os.Parcel
import android.os.Parcelable

public sealed interface ParcelableRoute : Parcelable {
    public object DefaultRoute : ParcelableRoute {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<DefaultRoute> = DefaultRouteCreator()

        public class DefaultRouteCreator : Parcelable.Creator<DefaultRoute> {
            override fun createFromParcel(parcel: Parcel): DefaultRoute {
                // The value is discarded, but reading it keeps the parcel position matched with
                // the int written in writeToParcel; skipping the read would shift every later read
                // from the same parcel.
                parcel.readInt()
                return DefaultRoute
            }

            override fun newArray(size: Int): Array<DefaultRoute?> = arrayOfNulls(size)
        }
    }

    public object SecondRoute : ParcelableRoute {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<SecondRoute> = SecondRouteCreator()

        public class SecondRouteCreator : Parcelable.Creator<SecondRoute> {
            override fun createFromParcel(parcel: Parcel): SecondRoute {
                parcel.readInt()
                return SecondRoute
            }

            override fun newArray(size: Int): Array<SecondRoute?> = arrayOfNulls(size)
        }
    }

    public object ThirdRoute : ParcelableRoute {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<ThirdRoute> = ThirdRouteCreator()

        public class ThirdRouteCreator : Parcelable.Creator<ThirdRoute> {
            override fun createFromParcel(parcel: Parcel): ThirdRoute {
                parcel.readInt()
                return ThirdRoute
            }

            override fun newArray(size: Int): Array<ThirdRoute?> = arrayOfNulls(size)
        }
    }

    public class NamedRoute(
        public val pkgName: String?
    ) : ParcelableRoute {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A null pkgName is written as a null string and comes back as null from readString.
            dest.writeString(pkgName)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<NamedRoute> = NamedRouteCreator()
        }

        public class NamedRouteCreator : Parcelable.Creator<NamedRoute> {
            override fun createFromParcel(parcel: Parcel): NamedRoute = NamedRoute(
                parcel.readString()
            )

            override fun newArray(size: Int): Array<NamedRoute?> = arrayOfNulls(size)
        }
    }
}
