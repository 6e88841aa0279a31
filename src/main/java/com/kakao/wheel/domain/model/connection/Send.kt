/*
 * Open message type fixed to SEND, which TrackingInterval extends.
 */
package com.kakao.wheel.domain.model.connection

open class Send : Base("SEND")
