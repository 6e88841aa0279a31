/*
 * Defines an unchecked exception with a fixed message, meant for when a camera source has not been
 * initialized.
 */
package com.brisavik.navi.vertical.common.exception

class CameraInitializeException : RuntimeException("Is not initialized CameraSource.")
