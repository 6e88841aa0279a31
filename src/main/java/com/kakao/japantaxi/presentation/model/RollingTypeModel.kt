/*
 * Two rolling kinds, DEFAULT and IMAGE, used as RollingModel's type.
 */
package com.kakao.japantaxi.presentation.model

enum class RollingTypeModel {
    DEFAULT, IMAGE
}
