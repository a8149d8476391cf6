// Stand-in for MapboxDirections.Builder.routeOptions(RouteOptions) of the Mapbox Java SDK 6.x, which the served
// mapbox-sdk-services 5.8.0 lacks; 6.x is not served. An extension, as MapboxDirections is a served class (callers
// import com.mapbox.api.directions.v5.routeOptions): the request takes the route options' base URL, user, profile,
// coordinates (first as origin, last as destination, the rest as waypoints) and the optional settings they carry.
package com.mapbox.api.directions.v5

import com.mapbox.api.directions.v5.models.RouteOptions

fun MapboxDirections.Builder.routeOptions(routeOptions: RouteOptions): MapboxDirections.Builder {
    baseUrl(routeOptions.baseUrl())
    user(routeOptions.user())
    profile(routeOptions.profile())
    val coordinates = routeOptions.coordinates()
    origin(coordinates.first())
    destination(coordinates.last())
    coordinates.subList(1, coordinates.size - 1).forEach { addWaypoint(it) }
    routeOptions.alternatives()?.let { alternatives(it) }
    routeOptions.geometries()?.let { geometries(it) }
    routeOptions.overview()?.let { overview(it) }
    routeOptions.steps()?.let { steps(it) }
    routeOptions.continueStraight()?.let { continueStraight(it) }
    routeOptions.exclude()?.let { exclude(it) }
    return this
}
