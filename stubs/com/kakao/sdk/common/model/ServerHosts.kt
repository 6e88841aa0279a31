/*
 * Stand-in for the account login SDK (com.kakao.sdk, not served by the registry): the hosts the
 * SDK talks to (nothing is called on them here).
 */
package com.kakao.sdk.common.model

open class ServerHosts(val phase: String = "production") {
    companion object
}
