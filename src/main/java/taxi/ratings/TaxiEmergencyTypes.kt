/*
 * One emergency option whose selected flag is mutable, nullable and false by default.
 */
package taxi.ratings

import java.io.Serializable

data class TaxiEmergencyTypes(val type: String,
                              val description: String,
                              val message: String,
                              var selected: Boolean? = false) : Serializable
