/*
 * True when at least one ongoing call exists; an empty list gives false.
 */
package ride.mapping

import com.kakao.taxi.model.OnGoingCall

class HasOnGoingCallMapper : Mapper<List<OnGoingCall>, Boolean> {
    override fun map(input: List<OnGoingCall>): Boolean {
        return input.isNotEmpty()
    }
}
