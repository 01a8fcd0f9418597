package com.peltavik.gps.routefinderlocationtracker.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.peltavik.gps.routefinderlocationtracker.response.DirectionsResponse;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the single Retrofit setup for Directions requests. The constructor is private, so
 * getInstance is the only way to get one.
 */
public class RouteClient {

  private final RouteApiService routeService;
  private static RouteClient instance = null;

  private final Retrofit retrofit;

  private RouteClient() {
    // Passes every request through unchanged
    final Interceptor interceptor = new Interceptor() {
      @Override
      public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        final Request newRequest = request.newBuilder()
            .build();

        return chain.proceed(newRequest);
      }
    };

    /*
     * Adding the interceptor to the client
     */
    final OkHttpClient client = new OkHttpClient.Builder()
        .addInterceptor(interceptor)
        .build();

    final Gson gson = new GsonBuilder()
        .setLenient()
        .create();

    /*
     * Building Retrofit instance by passing the desired parameters
     * such as the base URL for the service
     * Setting the OkHttp client
     */
    retrofit = new Retrofit.Builder()
        .baseUrl(System.getProperty("directions.base_url", "https://maps.googleapis.com/maps/"))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();

    /*
     * Initializing the service by passing the service interface previously defined
     */
    routeService = retrofit.create(RouteApiService.class);
  }

  /**
   * Singleton implementation
   */
  public static RouteClient getInstance() {
    // Created on the first call and reused afterwards.
    if(instance == null) {
      instance = new RouteClient();
    }
    return instance;
  }

  /**
   * Returning the call reference
   */
  public Call<DirectionsResponse> requestDistance(
      final String origin, final String destination, final DirectionsCallback<DirectionsResponse> callback) {
    // Units are always metric. Origin and destination are passed through as given.
    final Call<DirectionsResponse> call
        = routeService.getDistanceRoute("metric", origin,destination);

    //asynchronous call
    call.enqueue(callback);

    // The call is already enqueued. Callers may keep it to cancel it, but must not execute or
    // enqueue it again, because a Retrofit Call runs only once.
    return call;
  }

}
