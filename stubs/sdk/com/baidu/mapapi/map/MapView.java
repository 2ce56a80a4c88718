/* Stand-in for the Baidu map SDK, which no package registry serves: only what the app calls. */
package com.baidu.mapapi.map;

/** Named as a field's type only; the stand-in draws no map. */
public class MapView {
}
