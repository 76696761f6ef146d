// Stand-in for Google Play services' Places API Place (com.google.android.gms.location.places),
// which no registry serves. It is a stand-in, not the library: only the member the app's code
// calls. LatLng is the real class, from play-services-maps.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    LatLng getLatLng();
}
