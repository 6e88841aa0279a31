/*
 * Stand-in for the account login SDK's app context (com.kakao.sdk, not served by the registry):
 * the app key and the KA header the SDK's clients send.
 */
package com.kakao.sdk.common.model

class ApplicationContextInfo(val appKey: String, val kaHeader: String)
