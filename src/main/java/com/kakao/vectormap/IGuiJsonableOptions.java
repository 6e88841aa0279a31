/*
 * A marker interface with no members, used as the options type for IGuiController.create.
 */
package com.kakao.vectormap;

interface IGuiJsonableOptions {
}
