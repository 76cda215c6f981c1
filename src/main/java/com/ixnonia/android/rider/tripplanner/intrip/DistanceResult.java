package com.ixnonia.android.rider.tripplanner.intrip;

/**
 * What InTripModel.computeRouteDistance measures: the meters left along a step's path and the
 * initial bearing from the position to the path's nearest point.
 */
public class DistanceResult {
    public float distance;
    public float bearing;
}
