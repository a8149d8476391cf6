// Stand-in for RouteOptions.Builder.coordinatesList(List<Point>) of the Mapbox Java SDK 6.x (directions models),
// which the served mapbox-sdk-directions-models 5.8.0 lacks; 6.x is not served. An extension, as RouteOptions is a
// served class (callers import com.mapbox.api.directions.v5.models.coordinatesList). In 6.x the builder starts with
// the default base URL and user and RouteOptions holds no access token or request id, while the 5.8.0 builder needs
// all four before build(): they are set here to those defaults and to empty values.
package com.mapbox.api.directions.v5.models

import com.mapbox.api.directions.v5.DirectionsCriteria
import com.mapbox.core.constants.Constants
import com.mapbox.geojson.Point

fun RouteOptions.Builder.coordinatesList(coordinatesList: List<Point>): RouteOptions.Builder =
    baseUrl(Constants.BASE_API_URL)
        .user(DirectionsCriteria.PROFILE_DEFAULT_USER)
        .accessToken("")
        .requestUuid("")
        .coordinates(coordinatesList)
