/*
 * Parcelable argument bundle carrying the trip being cancelled.
 */
package cancel

import android.os.Parcelable
import com.brisavik.newbike.domain.model.Trip
import kotlinx.parcelize.Parcelize

@Parcelize
data class CancelArgs(val trip: Trip) : Parcelable
