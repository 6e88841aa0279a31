/*
 * Maps a verification DTO to the model by copying its verified flag.
 */
package user.model

import com.kakao.t.library.user.data.model.remote.UserVerificationStatusDto

fun UserVerificationStatusDto.convert(): UserVerificationStatus{
    return UserVerificationStatus(this.verified)
}
