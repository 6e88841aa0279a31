/*
 * Base for outgoing messages, fixing type to SEND and keeping Base's default code.
 */
package com.kakao.taxi.connection.model

open class Send(
) : Base("SEND") {

}
