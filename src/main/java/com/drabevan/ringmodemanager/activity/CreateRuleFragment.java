/*
 * Shows a map for picking a rule location. It initializes Maps, shows a locating dialog, then asks
 * MainActivityLocationProvider for a location through markCurrentLocation. The result comes back
 * as an UPDATE_MAP_ACTION broadcast, and updateMapReceiver hides the dialog, places a marker and
 * zooms to it. Long-pressing the map also places a marker, and currentMarkerPos keeps the latest
 * marker position for the hosting activity to read. If MapsInitializer.initialize throws
 * GooglePlayServicesNotAvailableException, the receiver instead re-shows the Play services error
 * dialog. The receiver is registered in onCreateView and unregistered in onDestroy.
 */
package com.drabevan.ringmodemanager.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.drabevan.ringmodemanager.R;
import com.drabevan.ringmodemanager.db.LocationDetails;
import com.drabevan.ringmodemanager.service.LocationResult;
import com.drabevan.ringmodemanager.util.Constants;
import com.drabevan.ringmodemanager.util.Utils;
import com.tjeannin.apprate.AppRate;

/**
 * Fragment tab to create rules
 * 
 */
public class CreateRuleFragment extends Fragment {

    // Might be null if Google Play services APK is not available.
    private GoogleMap mMap;
    /**
     * Stays null when initialization throws before it is assigned, which is why onResume, onPause
     * and onDestroy check it before forwarding lifecycle calls.
     */
    private MapView mMapView;
    /**
     * Null until the first marker is placed; addMarkerToMap writes it after every marker, so it
     * always matches the single marker on the map.
     */
    private LatLng currentMarkerPos;
    /**
     * Assigned and registered in both branches of onCreateView, so onDestroy can unregister it
     * without a null check.
     */
    BroadcastReceiver updateMapReceiver;
    LocationManager locManager;
    Activity activity;
    RelativeLayout mapContainer;
    /**
     * Per-instance flag, so the demo activity starts on the first hideLocatingDialog of each
     * fragment instance.
     */
    boolean demoShown;
    AlertDialog noPlayErrorDialog, locatingDialog;
    /**
     * Built lazily in hideLocatingDialog so init runs only once per fragment instance.
     */
    AppRate appRate = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.create_rule_layout, container, false);
        activity = getActivity();
        mapContainer = (RelativeLayout) rootView.findViewById(R.id.map_container_layout);
        locManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        try {
            // This is the call that declares GooglePlayServicesNotAvailableException; if it
            // throws, mMapView and mMap stay unset and the catch branch runs instead.
            MapsInitializer.initialize(getActivity());
            mMapView = (MapView) rootView.findViewById(R.id.map);
            mMapView.onCreate(savedInstanceState);
            // getMap can return null, so only code paths guarded by mMap != null, such as
            // setUpMap, are reached when the map is unavailable.
            mMap = mMapView.getMap();
            mMapView.setDrawingCacheEnabled(true);
            if (mMap != null) {
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
            // show dialog while locating
            showLocatingDialog();
            setUpMap();

            updateMapReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    hideLocatingDialog();
                    // Undoes the zero alpha that pinMyLocation in HomeScreenActivity sets while a
                    // new fix is pending.
                    mMapView.setAlpha(100.0f);
                    String locText = intent.getStringExtra(Constants.LOCATION_KEY);
                    // Parses the text that markCurrentLocation stored under LOCATION_KEY via
                    // Utils.createLocationDetails.
                    LocationDetails ordinates = Utils.getOrdinatesFromString(locText);
                    Log.i(Constants.LOG_TAG, "location obtained");
                    LatLng position = new LatLng(ordinates.getLatitude(), ordinates.getLongitude());
                    // addMarkerToMap clears the map first, so the current-location marker replaces
                    // any long-press marker.
                    addMarkerToMap(position, Constants.MAP_TITLE_CURRENT_LOC);
                    setBestZoom(position);
                }
            };
            activity.registerReceiver(updateMapReceiver, new IntentFilter(Constants.UPDATE_MAP_ACTION));
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.i(Constants.LOG_TAG, "GooglePlayServices Not Available.");
            showGooglePlayNotFoundDialog();
            updateMapReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Each later location broadcast re-opens the error dialog if the user
                    // dismissed it, because there is no map to update.
                    if (!noPlayErrorDialog.isShowing())
                        noPlayErrorDialog.show();
                }
            };
            activity.registerReceiver(updateMapReceiver, new IntentFilter(Constants.UPDATE_MAP_ACTION));
        }
        return rootView;
    }

    /**
     * Initialize the map and put marker at current location.
     */
    private void setUpMap() {
        Log.i(Constants.LOG_TAG, "Setting up map..");
        if (mMap != null) {
            Log.i(Constants.LOG_TAG, "Map not null");
            // Long-pressing replaces the marker with the pressed point, so the user can pick a
            // rule location other than the current one.
            GoogleMap.OnMapLongClickListener longClickListener = new GoogleMap.OnMapLongClickListener() {

                @Override
                public void onMapLongClick(LatLng selectedLoc) {
                    addMarkerToMap(selectedLoc, Constants.MAP_TITLE_SELECTED_LOC);

                }
            };
            mMap.setOnMapLongClickListener(longClickListener);
            // The flag true travels in the broadcast extra INIT_KEY; pinMyLocation passes false.
            markCurrentLocation(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(Constants.LOG_TAG, "Resume called");
        if (mMapView != null) {
            mMapView.onResume();
            // Runs on every resume, including the first one right after onCreateView, so a fresh
            // location request is made each time the fragment resumes.
            setUpMap();
        }
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Pairs with the registration in onCreateView; without it the activity would keep a
        // receiver that refers to a destroyed fragment.
        activity.unregisterReceiver(updateMapReceiver);
        super.onDestroy();
    }

    /**
     * Sets the circle around current location of size 'accuracy' to get a
     * stronger effect. Minimum size is 200m
     * 
     * @param currentLocation
     *            The current location being used.
     * @param accuracy
     *            The accuracy of the location
     */
    public void setCircle(LatLng currentLocation, double accuracy) {
        // Instantiates a new CircleOptions object and defines the center and
        // radius
        CircleOptions options = new CircleOptions();
        // Accuracy below MAP_CIRCLE_RAD is raised to it. For example, if MAP_CIRCLE_RAD were 200,
        // an accuracy of 50 gives a radius of 200, while 350 stays 350.
        double radius = accuracy < Constants.MAP_CIRCLE_RAD ? Constants.MAP_CIRCLE_RAD : accuracy;
        options.center(currentLocation).radius(radius).strokeWidth(Constants.MAP_CIRCLE_STROKE_WIDTH).fillColor(Constants.MAP_CIRCLE_FILL_COLOR);
        // mMap is not checked here, so callers must only use this after the map exists.
        mMap.addCircle(options);
    }

    /*
     * calculate an optimum zoom level
     */
    private void setBestZoom(LatLng position) {
        float maxZoom = mMap.getMaxZoomLevel();
        // Zoom is a fraction of the map's maximum. For example, a max of 21 with a factor of 0.75
        // gives 15.75; abs keeps the level non-negative.
        float bestZoom = (float) Math.abs(maxZoom * Constants.DEFAULT_MAP_ZOOM);
        CameraUpdate camUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(position,
                bestZoom));
        mMap.animateCamera(camUpdate);
    }

    /**
     * Creates non-draggable marker options for the given position
     * 
     * @param position
     * @return
     */
    @SuppressLint("DefaultLocale")
    private MarkerOptions getMarkerOptionsForLocation(LatLng position) {
        MarkerOptions markerOpt = new MarkerOptions();
        // Non-draggable, so the marker moves only through a long-press or a new location
        // broadcast.
        markerOpt.draggable(false).position(position);
        return markerOpt;
    }

    /**
     * Adds marker to map at the given location
     * 
     * @param position
     * @param title
     */
    @SuppressLint("DefaultLocale")
    private void addMarkerToMap(LatLng position, final String title) {
        // Removes every marker and circle, so the map holds at most one marker at a time.
        mMap.clear();
        MarkerOptions markerOpt = getMarkerOptionsForLocation(position);
        mMap.addMarker(markerOpt).showInfoWindow();
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            // Defines the contents of the InfoWindow
            @SuppressLint("DefaultLocale")
            @Override
            public View getInfoWindow(Marker marker) {
                // Getting view from the layout file marker_info_layout
                View rootView = getActivity().getLayoutInflater().inflate(R.layout.marker_info_layout, null);
                // A fixed width with wrapped height keeps long addresses from widening the window.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Constants.INFO_DIALOG_WIDTH,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                rootView.setLayoutParams(params);
                TextView titleText = (TextView) rootView.findViewById(R.id.marker_info_title);
                TextView addressText = (TextView) rootView.findViewById(R.id.marker_info_address);
                // title is captured from the enclosing call, so each adapter shows the title of
                // the marker it was created with.
                titleText.setText(title.toUpperCase());
                // Getting the position from the marker
                addressText.setText(Utils.frameAddress(marker.getPosition(), getActivity()));
                // Returning the view containing InfoWindow contents
                return rootView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Because getInfoWindow returns a view, Maps uses it for the whole window; this
                // delegation returns the same view if contents are ever requested.
                return getInfoWindow(marker);
            }

        });
        currentMarkerPos = position;
    }

    // GETTERS AND SETTERS
    public LatLng getCurrentMarkerPos() {
        return currentMarkerPos;
    }

    public void setCurrentMarkerPos(LatLng currentMarkerPos) {
        this.currentMarkerPos = currentMarkerPos;
    }

    public MapView getmMapView() {
        return mMapView;
    }

    public void setmMapView(MapView mMapView) {
        this.mMapView = mMapView;
    }

    public GoogleMap getmMap() {
        return mMap;
    }

    public void setmMap(GoogleMap mMap) {
        this.mMap = mMap;
    }

    public void markCurrentLocation(final boolean initFlag) {
        // The callback only broadcasts; the map is updated in updateMapReceiver. When the network
        // provider is off, getLocation returns false without scheduling this callback, so no
        // broadcast follows.
        LocationResult locationResult = new LocationResult() {
            @Override
            public void gotLocation(Location location) {
                Log.i(Constants.LOG_TAG, "location obtained");
                Intent intent = new Intent(Constants.UPDATE_MAP_ACTION);
                intent.putExtra(Constants.LOCATION_KEY, Utils.createLocationDetails(location));
                intent.putExtra(Constants.INIT_KEY, initFlag);
                activity.sendBroadcast(intent);
            }
        };
        // A new provider is created for each request, so the Timer and listeners of one request
        // are not shared with another.
        MainActivityLocationProvider locProvider = new MainActivityLocationProvider();
        locProvider.getLocation(activity, locationResult);
    }

    /**
     * Displays dialog asking to install Google play services on phone.
     */
    public void showGooglePlayNotFoundDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity())
        /**
         * Set some options for the dialog
         */
        .setCancelable(true).setTitle(Constants.DIALOG_ERROR_TITLE).setIcon(R.drawable.notify)
                .setMessage(Constants.MESSAGE_PLAY_UNAVAILABLE)
                .setPositiveButton(Constants.BTN_UPDATE_INSTALL_TEXT,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // Closes the dialog before leaving for the store so it is not
                                // still showing on return.
                                Utils.openMarket(getActivity(), Constants.PLAY_SRCH_TEXT);
                            }
                        });
        // Kept in a field so the receiver in the catch branch can show it again. It is created
        // before that receiver is registered, so it is non-null when onReceive runs.
        noPlayErrorDialog = dialogBuilder.create();
        noPlayErrorDialog.show();
    }

    /**
     * Displays locating dialog
     */
    public void showLocatingDialog() {
        // Built once and reused, so repeated pin requests show the same dialog.
        if (locatingDialog == null) {
            View locatingDialogContents = getActivity().getLayoutInflater().inflate(R.layout.locating_dialog_layout,
                    null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity())
            /**
             * Set some options/configurations for the dialog
             */
            .setCancelable(false).setView(locatingDialogContents);
            locatingDialog = dialogBuilder.create();
        }
        locatingDialog.show();
    }

    /**
     * Hides the locating dialog and shows demo the first time.
     */
    public void hideLocatingDialog() {
        if (locatingDialog != null) {
            // The null check covers a call made before showLocatingDialog ever ran.
            locatingDialog.cancel();
        }
        // show demo and rating the first time
        if (!demoShown) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName(activity, Constants.DEMO_ACTIVITY);
            getActivity().startActivity(intent);
            demoShown = true;
        }
        // Created once per fragment instance, then initialized with its prompt settings.
        if (appRate == null) {
            appRate = new AppRate(getActivity()).setShowIfAppHasCrashed(true).setMinDaysUntilPrompt(1)
                    .setMinLaunchesUntilPrompt(2);

            appRate.init();
        }
    }
}
