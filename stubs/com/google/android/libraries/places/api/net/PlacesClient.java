/*
 * Stand-in for Google Maps and Places (com.google.android.gms.maps, com.google.android.libraries
 * .places, served as play-services-maps and places, but they need Google Play services and
 * Google's servers to start); maps and location services are not rebuilt. Written from the
 * app's calls. The current place is the position set by the system property "location"
 * ("latitude,longitude", with optional "location.name" and "location.address"), or a failed task
 * when none is set; map views draw no tiles but keep the camera, markers and listeners.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;

import java.util.Collections;

public class PlacesClient {

    /** The place at the "location" setting, or a failed task when none is set. */
    public Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request) {
        String value = System.getProperty("location");
        if (value == null || !value.contains(",")) {
            return Task.forException(new IllegalStateException("no current place: no position is set"));
        }
        String[] parts = value.split(",");
        try {
            LatLng latLng = new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
            Place place = new Place(System.getProperty("location.name"), System.getProperty("location.address"), latLng);
            return Task.forResult(new FindCurrentPlaceResponse(Collections.singletonList(new PlaceLikelihood(place, 1.0))));
        } catch (NumberFormatException e) {
            return Task.forException(e);
        }
    }
}
