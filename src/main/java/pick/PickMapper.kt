/*
 * Copies each response's fields unchanged into the matching domain model.
 */
package pick

import parking7.CreatePickPrev
import parking7.Pick

fun CreatePickResp.toDomain(): CreatePickPrev = CreatePickPrev(bookingId = bookingId, token = token)

fun PickIdResp.toDomain(): Pick = Pick(id = id)
