/*
 * Parcelable arguments for the destination search screen, carrying brand code, location, ban flag
 * and an optional parking zone id that defaults to null.
 */
package parking.destination

import android.os.Parcelable
import com.brisavik.newbike.domain.model.Location
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchDestinationArgs(val brandCode: String,
                                 val location: Location,
                                 val isBanned: Boolean,
                                 val parkingZoneId: String? = null) : Parcelable
