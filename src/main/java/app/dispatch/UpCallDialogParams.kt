/*
 * Holds two integer fares; toString prints them as ShowUpCallDialog.
 */
package app.dispatch

data class UpCallDialogParams(val recommendFare: Int, val diffFare: Int) {
    override fun toString(): String =
        "ShowUpCallDialog(recommendFare=$recommendFare, diffFare=$diffFare)"
}
