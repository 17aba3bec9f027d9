// Stand-in for the AMap map renderer (native, not runnable here): icons by drawable resource id (not decoded).
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
