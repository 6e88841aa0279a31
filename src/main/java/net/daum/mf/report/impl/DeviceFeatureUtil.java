/*
 * Lists the device's system features as newline-separated names, read through reflection on
 * PackageManager. An entry without a name is the OpenGL ES entry and is written as "GLEsVersion="
 * followed by its version. Any failure appends an error message after whatever was already built,
 * and below API level 5 a fixed notice is returned instead.
 */
package net.daum.mf.report.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

final class DeviceFeatureUtil {
    
    public static String getAvailableFeatures(Context ctx) {
        
        if (Build.VERSION.SDK_INT < 5) {
            return "Feature information is available only with API Level of 5 or higher";
        }
        
        StringBuilder strb = new StringBuilder();
        
        try {
            
            // the features are read by reflection
            PackageManager manager=ctx.getPackageManager();
            Method method=PackageManager.class.getMethod("getSystemAvailableFeatures");
            Object[] features=(Object[])method.invoke(manager);
            
            for (Object feature : features) {
                Field field=feature.getClass().getField("name");
                String featureName=(String)field.get(feature);
                
                if (featureName != null) {
                    strb.append(featureName);
                } else {
                    method=feature.getClass().getMethod("getGlEsVersion");
                    String glEsVersion=(String)method.invoke(feature);
                    strb.append("GLEsVersion=").append(glEsVersion);
                }
                
                strb.append("\n");
            }
            
        } catch (Throwable e) {
            strb.append("Could not retrieve data: ").append(e.getMessage());
        }
        
        return strb.toString();
    }
    
}
