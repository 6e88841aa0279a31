package offerwall.api

import RB.B_2
import cH.a_2
import cH.o_2
import kD.C_2

/**
 * Built against postbackUrl, not the logic URLs OfferwallApi uses.
 */
interface PostbackApi {
    @o_2("api/postbacks/sdk")
    fun postback(@a_2 requestBody: C_2
    ): B_2<Unit>
}
