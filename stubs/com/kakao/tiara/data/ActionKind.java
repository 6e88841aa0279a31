/*
 * Stand-in for the analytics tracker (tiara) SDK's action kinds, which no registry serves.
 */
package com.kakao.tiara.data;

public enum ActionKind {
    Location,
    UsagePage
}
