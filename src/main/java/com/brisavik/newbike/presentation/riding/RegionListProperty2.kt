/*
 * Property reference to State's regionList, usable as a selector.
 */
package com.brisavik.newbike.presentation.riding

internal val regionListProperty2 = State::regionList
