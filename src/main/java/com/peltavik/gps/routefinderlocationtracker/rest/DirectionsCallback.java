/*
 * Marker base class for Retrofit callbacks that receive directions responses; it adds no members.
 */
package com.peltavik.gps.routefinderlocationtracker.rest;

import retrofit2.Callback;

public abstract class DirectionsCallback<T> implements Callback<T> {
}
