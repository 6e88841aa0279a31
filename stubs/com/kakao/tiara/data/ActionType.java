/*
 * Stand-in for the analytics tracker (tiara) SDK's action types, which no registry serves: the kinds of
 * log a LogBuilder writes.
 */
package com.kakao.tiara.data;

public enum ActionType {
    App,
    Ecommerce,
    Event,
    Extra,
    Location,
    Pageview,
    Usage,
    ViewImp
}
