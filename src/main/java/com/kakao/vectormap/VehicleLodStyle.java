/*
 * Keeps one VehicleStyle per map level in a sorted map; setStyle fills it and each per-level
 * getter reads one field of the style stored at exactly that level. A level with no style yields a
 * fallback instead: an empty string for the asset id, -1 for the integer fields and 0 for the
 * float fields. No neighbouring level is consulted, so with styles at 5 and 12 a query for level 7
 * gets the fallbacks.
 */
package com.kakao.vectormap;

import java.util.TreeMap;

public class VehicleLodStyle {
    private TreeMap<Integer, VehicleStyle> lodStyleMap;

    public VehicleLodStyle() {
        lodStyleMap = new TreeMap<Integer, VehicleStyle>();
    }

    /**
     * Because the map is a TreeMap, the levels come back in ascending order, for example {5, 12}
     * after setting 12 and then 5.
     */
    public int[] getLevels() {
        int[] value = new int[lodStyleMap.keySet().size()];
        int idx = 0;
        for (Integer i : lodStyleMap.keySet()) {
            value[idx] = i;
            ++idx;
        }
        return value;
    }

    public String getSymbolAssetId(int level) {
        VehicleStyle vehicleStyle = lodStyleMap.get(level);
        if (vehicleStyle != null) {
            return vehicleStyle.getSymbolAssetId();
        }
        return "";
    }

    public int getSymbolResourceId(int level) {
      VehicleStyle vehicleStyle = lodStyleMap.get(level);
      if (vehicleStyle != null) {
          return vehicleStyle.getSymbolResourceId();
      }
      return -1;
    }

    public int getWaveColor(int level) {
        VehicleStyle vehicleStyle = lodStyleMap.get(level);
        if (vehicleStyle != null) {
            return vehicleStyle.getWaveColor();
        }
        return -1;
    }

    public int getWaveDuration(int level) {
        VehicleStyle vehicleStyle = lodStyleMap.get(level);
        if (vehicleStyle != null) {
            return vehicleStyle.getWaveDuration();
        }
        return -1;
    }

    public float getWaveEndAlpha(int level) {
        VehicleStyle vehicleStyle = lodStyleMap.get(level);
        if (vehicleStyle != null) {
            return vehicleStyle.getWaveEndAlpha();
        }
        return 0;
    }

    public float getWaveMaxRadius(int level) {
        VehicleStyle vehicleStyle = lodStyleMap.get(level);
        if (vehicleStyle != null) {
            return vehicleStyle.getWaveMaxRadius();
        }
        return 0;
    }

    public float getWaveMinRadius(int level) {
        VehicleStyle vehicleStyle = lodStyleMap.get(level);
        if (vehicleStyle != null) {
            return vehicleStyle.getWaveMinRadius();
        }
        return 0;
    }

    public float getWaveStartAlpha(int level) {
        VehicleStyle vehicleStyle = lodStyleMap.get(level);
        if (vehicleStyle != null) {
            return vehicleStyle.getWaveStartAlpha();
        }
        return 0;
    }

    /**
     * Set VehicleStyle by map level
     *
     * @param level        level
     * @param vehicleStyle vehicle style
     */
    public void setStyle(int level, VehicleStyle vehicleStyle) {
        // Setting a level that already has a style replaces it, so the map holds at most one style
        // per level.
        lodStyleMap.put(level, vehicleStyle);
    }
}
