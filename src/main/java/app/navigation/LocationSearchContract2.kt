/*
 * Opens the map search screen through an internal view intent, passing a SearchInput under
 * REQ_KEY_SEARCH_INPUT, and reads back a SearchResult. SearchInput and each InitialLocation
 * variant implement Parcelable by hand. In every class, writeToParcel writes fields in the same
 * order that its CREATOR reads them back. Adding, removing or reordering a field means changing
 * both sides together, or the values read back will shift and break.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.identity.internalViewIntent
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.locationsearch.model.LocationTarget

class LocationSearchContract2 : ActivityResultContract<LocationSearchContract2.SearchInput, SearchResult?>() {
    override fun createIntent(context: Context, input: SearchInput): Intent {
        return context.internalViewIntent(Uri.parse("exampleapp://map_search")).apply {
            putExtra(REQ_KEY_SEARCH_INPUT, input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): SearchResult? {
        // The resultCode is not checked, so a cancelled screen that still set "data" returns that
        // result. Null comes back when the intent is missing, the extra is absent, or it is not a
        // SearchResult.
        return intent?.getParcelableExtra<Parcelable>("data") as? SearchResult
    }

    data class SearchInput(
        val target: LocationTarget,
        val productCode: String = "DEFAULT",
        val initialLocation: InitialLocation? = null,
        val snapToGate: Boolean,
        val currentToCityHallOnAbroad: Boolean = false,
    ) : Parcelable {
        /**
         * Each variant is sent through writeParcelable, which records the concrete class name.
         * readParcelable uses that name with the given class loader to pick the matching CREATOR,
         * so the subtype survives the round trip.
         */
        sealed interface InitialLocation : Parcelable {
            data class OnlyLocation(
                val location: Location,
            ) : InitialLocation {
                /**
                 * Zero means the parcel carries no file descriptors.
                 */
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // Location goes through Java serialization, and createFromParcel casts
                    // readSerializable back to Location.
                    parcel.writeSerializable(location)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<OnlyLocation> = object : Parcelable.Creator<OnlyLocation> {
                        override fun createFromParcel(parcel: Parcel): OnlyLocation {
                            return OnlyLocation(
                                location = parcel.readSerializable() as Location,
                            )
                        }

                        override fun newArray(size: Int): Array<OnlyLocation?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }

            data class LocationWithNameAndAddress(
                val location: Location,
                val overridingAddress: String,
                val overridingName: String? = null,
            ) : InitialLocation {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeSerializable(location)
                    parcel.writeString(overridingAddress)
                    // overridingName may be null, and writeString/readString round-trip null
                    // unchanged. overridingAddress is non-null when written, which is why the
                    // reader asserts it with !!.
                    parcel.writeString(overridingName)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<LocationWithNameAndAddress> = object : Parcelable.Creator<LocationWithNameAndAddress> {
                        override fun createFromParcel(parcel: Parcel): LocationWithNameAndAddress {
                            return LocationWithNameAndAddress(
                                location = parcel.readSerializable() as Location,
                                overridingAddress = parcel.readString()!!,
                                overridingName = parcel.readString(),
                            )
                        }

                        override fun newArray(size: Int): Array<LocationWithNameAndAddress?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }

            data class FromSearchResult(val searchResult: SearchResult) : InitialLocation {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // The nested SearchResult is written with its own class name, so the reader
                    // needs a class loader that can find it.
                    parcel.writeParcelable(searchResult, flags)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<FromSearchResult> = object : Parcelable.Creator<FromSearchResult> {
                        override fun createFromParcel(parcel: Parcel): FromSearchResult {
                            return FromSearchResult(
                                searchResult = parcel.readParcelable<SearchResult>(FromSearchResult::class.java.classLoader)!!,
                            )
                        }

                        override fun newArray(size: Int): Array<FromSearchResult?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The enum is stored by its name and restored with valueOf, which throws if the name
            // matches no LocationTarget constant.
            parcel.writeString(target.name)
            parcel.writeString(productCode)
            // A null initialLocation is written as a null marker and read back as null, which
            // keeps the field optional across the parcel.
            parcel.writeParcelable(initialLocation, flags)
            // Booleans are stored as ints. For example, true is written as 1 and read back as 1 !=
            // 0, which is true, and false is written as 0.
            parcel.writeInt(if (snapToGate) 1 else 0)
            parcel.writeInt(if (currentToCityHallOnAbroad) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SearchInput> = object : Parcelable.Creator<SearchInput> {
                override fun createFromParcel(parcel: Parcel): SearchInput {
                    // Reads happen in write order: target, productCode, initialLocation,
                    // snapToGate, currentToCityHallOnAbroad. Reading them in any other order would
                    // assign values to the wrong fields.
                    return SearchInput(
                        target = LocationTarget.valueOf(parcel.readString()!!),
                        productCode = parcel.readString()!!,
                        initialLocation = parcel.readParcelable<InitialLocation>(SearchInput::class.java.classLoader),
                        snapToGate = parcel.readInt() != 0,
                        currentToCityHallOnAbroad = parcel.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<SearchInput?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * The search screen must read its SearchInput under this same key.
         */
        const val REQ_KEY_SEARCH_INPUT = "search_input"
    }
}
