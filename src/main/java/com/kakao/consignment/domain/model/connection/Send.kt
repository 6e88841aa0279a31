/*
 * Base subtype that fixes the type to SEND and keeps the default code.
 */
package com.kakao.consignment.domain.model.connection

open class Send : Base("SEND")
