/*
 * Retrofit interface for the directions endpoint. Its one GET call sends units, origin and
 * destination as query parameters, alongside the key already written into the relative URL.
 */
package com.peltavik.gps.routefinderlocationtracker.rest;

import com.peltavik.gps.routefinderlocationtracker.response.DirectionsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RouteApiService {

  @GET("api/directions/json?key=YOUR_API_KEY")
  Call<DirectionsResponse> getDistanceRoute(
      @Query("units") String units,
      @Query("origin") String origin,
      @Query("destination") String destination);
}
