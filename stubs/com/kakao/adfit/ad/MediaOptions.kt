/*
 * Stand-in for the ad SDK's media options (com.kakao.adfit.ad.MediaOptions), outside code that no
 * registry serves; the SDK sources in the tree only pass it along.
 */
package com.kakao.adfit.ad

class MediaOptions
