package com.elbelix.typeface.generate;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A geocoder shadow that answers every location with the addresses set here, for every Geocoder
 * the app makes (Robolectric's own keeps its answer per instance).
 */
@Implements(Geocoder.class)
public class CityGeocoder {
    public static List<Address> addresses;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return addresses;
    }

    /** One address with the given locality and province (either may be null). */
    public static void answer(String locality, String adminArea) {
        Address address = new Address(Locale.CHINA);
        address.setLocality(locality);
        address.setAdminArea(adminArea);
        addresses = Collections.singletonList(address);
    }
}
