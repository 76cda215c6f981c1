/*
 * Mutable pair of agency name and service id with data-class value equality.
 */
package com.ixnonia.android.rider.rideconfig

data class RideConfigSeedParams(
  var agencyName: String,
  var serviceId: String
)
