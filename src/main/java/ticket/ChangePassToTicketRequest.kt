/*
 * Request body in which Gson reads and writes rateTicketId under the JSON key rate_ticket_id.
 */
package ticket

import com.google.gson.annotations.SerializedName

data class ChangePassToTicketRequest(
    @SerializedName("rate_ticket_id")
    val rateTicketId: Int
)
