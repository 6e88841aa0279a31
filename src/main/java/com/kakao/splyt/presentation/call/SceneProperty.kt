package com.kakao.splyt.presentation.call

/**
 * A property reference to CallState's scene, usable as a getter function.
 */
internal val SceneProperty = CallState::scene
