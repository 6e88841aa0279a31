/*
 * Single-method callback with a no-argument onClick and no event data.
 */
package com.kakao.vectormap;

public interface IVehicleObjectListener {
    void onClick();
}
