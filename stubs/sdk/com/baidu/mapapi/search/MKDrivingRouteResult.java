/* Stand-in for the Baidu map SDK, which no package registry serves: only what the app calls. */
package com.baidu.mapapi.search;

/** A result type the listener names; the stand-in never produces it. */
public class MKDrivingRouteResult {
}
