/*
 * Shows a three-column grid of place categories and, when one is tapped, opens a map search for
 * that category around the device's current position. onCreateView binds the views, starts a
 * banner ad load, builds the sorted category list and attaches a touch listener. That listener
 * checks connectivity, whether the maps app is present and location permission, then may show an
 * interstitial ad before openPlaceOnMap builds the geo intent. context is set from getActivity in
 * onCreateView, so the helper methods depend on that having run first.
 */
package com.peltavik.gps.routefinderlocationtracker.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.maps.model.LatLng;
import com.peltavik.gps.routefinderlocationtracker.ApplicationClass;
import com.peltavik.gps.routefinderlocationtracker.R;
import com.peltavik.gps.routefinderlocationtracker.adapter.PlaceTypeAdapter;
import com.peltavik.gps.routefinderlocationtracker.model.PlaceType;
import com.peltavik.gps.routefinderlocationtracker.util.LocationHelper;
import com.peltavik.gps.routefinderlocationtracker.util.RecyclerItemClickListener;
import com.peltavik.gps.routefinderlocationtracker.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NearByFragment extends Fragment {

    /**
     * Assigned in onCreateView; isNetworkAvailable, openPlaceOnMap and isGoogleMapsInstalled all
     * dereference it, so none of them may run before the view is created.
     */
    private Context context;
    private LocationHelper locationProvider;
    @BindView(R.id.place_type_recycler_view)
    RecyclerView recyclerView;
    private PlaceTypeAdapter placeTypeAdapter;
    @BindView(R.id.bannerAdView)
    AdView bannerAdView;


    /**
     * True only when an active network exists and reports connected; with no active network the
     * info is null and the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Entries are added in a fixed order and then sorted by PlaceType's natural ordering, so the
     * grid follows compareTo rather than insertion order. Each type string later becomes the q
     * parameter of the map query.
     */
    private List<PlaceType> createPlaceTypes() {

        List<PlaceType> placeTypes = new ArrayList<>();
        placeTypes.add(new PlaceType("", "hospital"));
        placeTypes.add(new PlaceType("", "airport"));
        placeTypes.add(new PlaceType("", "atm"));
        placeTypes.add(new PlaceType("", "bakery"));
        placeTypes.add(new PlaceType("", "bank"));
        placeTypes.add(new PlaceType("", "beautysalon"));
        placeTypes.add(new PlaceType("", "mosque"));
        placeTypes.add(new PlaceType("", "cafe"));
        placeTypes.add(new PlaceType("", "jewelry_store"));
        placeTypes.add(new PlaceType("", "park"));
        placeTypes.add(new PlaceType("", "dentist"));
        placeTypes.add(new PlaceType("", "police"));
        placeTypes.add(new PlaceType("", "doctor"));
        placeTypes.add(new PlaceType("", "school"));
        placeTypes.add(new PlaceType("", "shoe_store"));
        placeTypes.add(new PlaceType("", "clothing_store"));
        placeTypes.add(new PlaceType("", "firestation"));
        placeTypes.add(new PlaceType("", "university"));
        placeTypes.add(new PlaceType("", "zoo"));
        placeTypes.add(new PlaceType("", "gas_station"));
        placeTypes.add(new PlaceType("", "shopping_mall"));
        placeTypes.add(new PlaceType("", "postoffices"));
        placeTypes.add(new PlaceType("", "pharmacy"));
        placeTypes.add(new PlaceType("", "carwash"));
        placeTypes.add(new PlaceType("", "pet_store"));
        placeTypes.add(new PlaceType("", "trainstation"));
        Collections.sort(placeTypes);


        return placeTypes;
    }

    public static NearByFragment newInstance() {
        return new NearByFragment();
    }

    /**
     * itemPosition is the tapped adapter position, so it indexes the sorted list. Example:
     * latitude 51.5, longitude -0.12 and type "cafe" give geo:51.5,-0.12?z=12&q=cafe, a search at
     * zoom level 12 around that point.
     */
    private void openPlaceOnMap(int itemPosition) {
        PlaceType placeType = placeTypeAdapter.getItem(itemPosition);

        LatLng latLng = locationProvider.getCurrentLatLng();
        // A null position means the helper has no fix, so the user sees an error toast instead of
        // a map.
        if (latLng != null) {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("geo:" + latLng.latitude + "," + latLng.longitude + "?z=12&q=" + placeType.getType()));
            // Pinning the intent to the maps package means it resolves only if that app is
            // installed. If no exported activity is found, nothing is started and no message is
            // shown.
            intent.setPackage("com.google.android.apps.maps");
            ActivityInfo activityInfo = intent.resolveActivityInfo(context.getPackageManager(), intent.getFlags());
            if (activityInfo != null && activityInfo.exported) {
                context.startActivity(intent);

            }
        } else
            ToastUtils.showToast(context,R.string.error_cannot_find_location);

    }

     /**
      * getApplicationInfo throws NameNotFoundException when the package is absent, and that case
      * is mapped to false.
      */
     public boolean isGoogleMapsInstalled() {
        try {
            context.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch(PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.near_by_activity_layout, container, false);
        // Fills recyclerView and bannerAdView through the generated binder, so it must come before
        // either field is used.
        ButterKnife.bind(this, view);
        context = getActivity();
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerAdView.loadAd(adRequest);
        GridLayoutManager gridLayoutManager
                = new GridLayoutManager(context, 3);
        // Created here, after context is set, because openPlaceOnMap reads the current position
        // from it.
        locationProvider = new LocationHelper(context);
        recyclerView.setLayoutManager(gridLayoutManager);
        placeTypeAdapter = new PlaceTypeAdapter(context, createPlaceTypes());
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, final  int position) {
                // Order on a tap: with no network the map opens at once; with a network, a missing
                // maps app brings up an install prompt, then missing permission triggers a
                // request, and otherwise an ad may be shown first.
                if (isNetworkAvailable()) {
                    if(!isGoogleMapsInstalled()){

                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Install Google Maps");
                        // The dialog cannot be cancelled and has only a positive button, so
                        // Install is the only way to dismiss it.
                        builder.setCancelable(false);

                        builder.setPositiveButton("Install", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps"));

                                // Verify that the intent will resolve to an activity
                                if (intent.resolveActivity(context.getPackageManager()) != null) {
                                    context.startActivity(intent);
                                }
                            }
                        });
                        builder.create().show();

                    }
                    else {
                        // Asks for both fine and coarse location. This tap does nothing more, so
                        // the user has to tap again after granting.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Request location permissions
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                                    1);
                        } else {
                            // The interstitial is one application-wide instance. Setting the
                            // listener here replaces any earlier one, so onAdClosed opens the
                            // position from the most recent tap.
                            InterstitialAd interstitial = ApplicationClass.getInstance().getInterstitialAd();
                            interstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                    // Requesting a fresh ad after a failed load lets a later tap
                                    // find one ready.
                                    ApplicationClass.getInstance().requestNewInterstitial();
                                }

                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    // The map opens only after the user dismisses the ad, and the
                                    // next ad is then requested.
                                    openPlaceOnMap(position);
                                    ApplicationClass.getInstance().requestNewInterstitial();
                                }
                            });
                            if (interstitial.isLoaded()) {
                                interstitial.show();
                            } else {
                                // With no ad loaded, the map opens at once instead of waiting.
                                openPlaceOnMap(position);
                            }
                        }
                    }

                } else {
                    openPlaceOnMap(position);
                }
            }
        }));
        // Items are clicked through the touch listener added above, not through the adapter.
        recyclerView.setAdapter(placeTypeAdapter);
        return view;
    }
}
