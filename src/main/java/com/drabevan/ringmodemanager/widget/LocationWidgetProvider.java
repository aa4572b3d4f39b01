package com.drabevan.ringmodemanager.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.drabevan.ringmodemanager.R;
import com.drabevan.ringmodemanager.activity.HomeScreenActivity;
import com.drabevan.ringmodemanager.db.PreferenceDto;
import com.drabevan.ringmodemanager.util.Constants;
import com.drabevan.ringmodemanager.util.PreferenceUtils;
import com.drabevan.ringmodemanager.util.Utils;

public class LocationWidgetProvider extends AppWidgetProvider
{
	private static final String NETWORK_ERROR = "Encountered Error while registering receiver!";

	/**
	 * on Update of this widget
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Log.i(Constants.LOG_TAG, "Widget Update callled");
		Utils.startLocationService(context);
    }

	/**
	 * This method reads the last known network location and
	 * updates the widget depending on whether the intent came from
	 * the service or a click on the widget
	 */
	@Override
    public void onReceive(Context context,Intent intent) {
	    Log.i(Constants.LOG_TAG,"Broadcast recieved");
	    if(intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE))
	    {
	    	//Need to refresh the action is trigerred using click -> toggle the app enable/disable
			if(Constants.COMPONENT_TYPE_WIDGET.equalsIgnoreCase(intent.getStringExtra
					(Constants.COMPONENT_TYPE_KEY)))
			{
				// The toggle is saved before the views are built, so updateWidgetProps reads the
				// new value and the button image matches it.
				PreferenceDto dto = PreferenceUtils.getPreferences(context);
				dto.setEnableApp(!dto.isEnableApp());
				PreferenceUtils.savePreferences(context, dto, false);
			}

			LocationManager locationManager = (LocationManager) context
	                .getSystemService(Context.LOCATION_SERVICE);
			String provider = LocationManager.NETWORK_PROVIDER;
			Location location = locationManager.getLastKnownLocation(provider);
			// This text is shown only when no last known location exists. Broadcasts tagged
			// "service" show "Loading!" instead.
			String errorString = NETWORK_ERROR;
			// Using tag to identify from where it is called
			String intentFrom = intent.getStringExtra(Constants.COMPONENT_TYPE_KEY);
			if(Constants.COMPONENT_TYPE_SERVICE.equals(intentFrom))
			{
				errorString = Constants.LOADING_TEXT;
			}

			// To get the appWidgetManager instance
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			// Targeting the component updates every placed instance of this widget at once.
			ComponentName thisWidget = new ComponentName(context, LocationWidgetProvider.class);

			RemoteViews remoteViews = new RemoteViews(
                 context.getPackageName(), R.layout.widget_layout);

			if(null != location) {
				/*
				 * Updating the text view accordingly the coordinates
				 */
				String locationString = Utils.frameShortAddress(location, context);
				// The longitude comes before the latitude here, matching the order of
				// updateWidgetText's parameters.
				updateWidgetText(remoteViews, String.valueOf(location.getLongitude()),String.valueOf(location.getLatitude()),
						locationString);

			}
			else{
				updateWidgetText(remoteViews, "", "", errorString);
			}

			updateWidgetProps(remoteViews, context);
			appWidgetManager.updateAppWidget(thisWidget, remoteViews);
		}
		// The base class passes update broadcasts that carry widget ids on to onUpdate, which
		// starts the location service again after the views are refreshed.
		super.onReceive(context, intent);
    }

     /**
	  * To disable the widget
	  */
	@Override
	public void onDisabled(Context context)
	{
		super.onDisabled(context);
	}

	/**
	 * To enable the widget
	 */
	@Override
	public void onEnabled(Context context)
	{
		Utils.startLocationService(context);
		super.onEnabled(context);
	}


	/*
	 * Other UI components of the widget
	 */
	private void updateWidgetProps(RemoteViews remoteViews, Context context)
	{
		boolean enable = PreferenceUtils.getPreferenceEnableApp(context);
		// Setting the image
		remoteViews.setImageViewResource(R.id.widget_button_img, enable ? R.drawable.powered_on : R.drawable.powered_off);

		/*
		 * By clicking the widget, the enable property will be toggled
		 */
		Intent intentSavePrefs = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		// An explicit class makes the click broadcast reach only this provider.
		intentSavePrefs.setClass(context, LocationWidgetProvider.class);
		// This tag is what makes onReceive toggle the enable flag.
		intentSavePrefs.putExtra(Constants.COMPONENT_TYPE_KEY,Constants.COMPONENT_TYPE_WIDGET);
		// A one-shot intent fires once, but each click comes back through onReceive, which builds
		// and attaches a fresh one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentSavePrefs, PendingIntent.FLAG_ONE_SHOT);
		remoteViews.setOnClickPendingIntent(R.id.widget_button_img,pendingIntent);

		/*
		 * Clicking the other part of the widget will open or bring to front
		 * the apps home screen
		 */
		Intent intent = new Intent(context, HomeScreenActivity.class);
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
		remoteViews.setOnClickPendingIntent(R.id.widget_text_container,pi);
	}

	private void updateWidgetText(RemoteViews remoteViews, String longitude, String latitude, String address)
	{
		// A longitude of 77.59 is shown as "77.59 - Longitude". Empty strings leave only " -
		// Longitude".
		remoteViews.setTextViewText(R.id.widget_loc_long_id, String.format(Constants.WIDGET_LABEL_LONG, longitude));
		remoteViews.setTextViewText(R.id.widget_loc_lat_id, String.format(Constants.WIDGET_LABEL_LAT, latitude));
		remoteViews.setTextViewText(R.id.widget_loc_text_id, String.format(Constants.WIDGET_LABEL_LOC, address));
	}

}
