/*
 * An emergency prompt with a title, a visibility string and its emergency types.
 */
package taxi.ratings

import java.io.Serializable

data class TaxiEmergency(val title: String,
                         val visible: String,
                         val types: List<TaxiEmergencyTypes>) : Serializable
