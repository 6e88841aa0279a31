/*
 * Forwards vehicle layer operations to native methods: each public method takes a layer name,
 * fetches the engine handle from mapDelegate at call time, and calls the native overload of the
 * same name with that handle as its first argument. show and hide share the single native
 * setVisible, passing true or false. setVehicleLodStyle is the only method with Java-side work,
 * registering the symbol for every level as an asset before the style reaches native code. No
 * method checks whether the engine is alive before using its handle.
 */
package com.kakao.vectormap.internal;

import com.kakao.vectormap.VehicleLodStyle;
import com.kakao.vectormap.VehicleObject;

import java.util.ArrayList;

public class VehicleObjectController implements IVehicleObjectController {

  private IMapInternalDelegate mapDelegate;

  /**
   * The delegate is kept rather than a handle, so each call uses whatever engine the delegate
   * holds at that moment.
   */
  VehicleObjectController(IMapInternalDelegate mapDelegate) {
    this.mapDelegate = mapDelegate;
  }

  /**
   * Each native entry point takes the engine handle as naviLabel, followed by the same arguments
   * as its public counterpart.
   */
  native void beginTracking(long naviLabel, String layerName, String vehicleId);

  @Override
  public void beginTracking(String layerName, String vehicleId) {
    beginTracking(mapDelegate.getEngine().getHandle(), layerName, vehicleId);
  }

  native void clear(long naviLabel, String layerName);

  @Override
  public void clear(String layerName) {
    clear(mapDelegate.getEngine().getHandle(), layerName);
  }

  native void endTracking(long naviLabel, String layerName);

  @Override
  public void endTracking(String layerName) {
    endTracking(mapDelegate.getEngine().getHandle(), layerName);
  }

  @Override
  public void hide(String layerName) {
    setVisible(mapDelegate.getEngine().getHandle(), layerName, false);
  }

  native void setIconMinLevel(long naviLabel, String layerName, int minLevel);

  @Override
  public void setIconMinLevel(String layerName, int minLevel) {
    setIconMinLevel(mapDelegate.getEngine().getHandle(), layerName, minLevel);
  }

  native void setJumpThreshold(long naviLabel, String layerName, float jumpThreshold);

  @Override
  public void setJumpThreshold(String layerName, float jumpThreshold) {
    setJumpThreshold(mapDelegate.getEngine().getHandle(), layerName, jumpThreshold);
  }

  native void setPositionThreshold(long naviLabel, String layerName, float positionThreshold);

  @Override
  public void setPositionThreshold(String layerName, float positionThreshold) {
    setPositionThreshold(mapDelegate.getEngine().getHandle(), layerName, positionThreshold);
  }

  native void setTextMinLevel(long naviLabel, String layerName, int minLevel);

  @Override
  public void setTextMinLevel(String layerName, int minLevel) {
    setTextMinLevel(mapDelegate.getEngine().getHandle(), layerName, minLevel);
  }

  native void setVehicleLodStyle(long naviLabel, String layerName, String styleName, VehicleLodStyle vehicleLodStyle);

  @Override
  public void setVehicleLodStyle(String layerName, String styleName, VehicleLodStyle vehicleLodStyle) {
    // Each level names one symbol whose asset ID and resource ID are added to the asset store,
    // using the context registered for this engine handle. With an empty levels array no assets
    // are added, but the style is still sent.
    int[] levels = vehicleLodStyle.getLevels();
    for ( int i = 0; i < levels.length ; i++ ) {
      MapEngineController.addToAsset(MapLifeCycleManager.get().getContext(mapDelegate.getEngine().getHandle()), vehicleLodStyle.getSymbolAssetId(levels[i]), vehicleLodStyle.getSymbolResourceId(levels[i]), "", null);
    }

    // The style object is handed to native code only after every level's symbol has been added.
    setVehicleLodStyle(mapDelegate.getEngine().getHandle(), layerName, styleName, vehicleLodStyle);
  }

  native void setVisible(long naviLabel, String layerName, boolean visible);

  @Override
  public void show(String layerName) {
    setVisible(mapDelegate.getEngine().getHandle(), layerName, true);
  }

  native void update(long naviLabel, String layerName, java.util.ArrayList<VehicleObject> vehicleObjects, int jointsOnScreenPerLevel);

  @Override
  public void update(String layerName, java.util.ArrayList<VehicleObject> vehicleObjects, int jointsOnScreenPerLevel) {
    // The list and jointsOnScreenPerLevel are passed on whole; the Java side does not inspect
    // them.
    update(mapDelegate.getEngine().getHandle(), layerName, vehicleObjects, jointsOnScreenPerLevel);
  }
}
