/*
 * Location option that stores a latitude and longitude pair in cloneSettings. Clicking while unset
 * launches the Play Services place picker from the fragment, using PLACE_PICKER_REQUEST. The
 * picked result is delivered to onPlaceSelected, which decodes the place, stores its coordinates
 * and broadcasts an update. Clicking while set clears both coordinates.
 */
package com.pelteto.appclone.feature.option;

import android.content.Intent;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.internal.PlaceEntity;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

import util.ErrorReporter;

@FeatureMarker
@Restricted
@Advanced
public class LocationSpoof extends AbstractOption {
	private static final String TAG4 = "af";

	/**
	 * Masking the class hash code to its low 16 bits keeps the request code within 0 to 65535, the
	 * range support-library fragments accept for startActivityForResult.
	 */
	public static final int PLACE_PICKER_REQUEST = LocationSpoof.class
			.hashCode() & 0x0000ffff;

	/**
	 * Created when the option is constructed and used only to post the delayed re-enabling of
	 * preferences.
	 */
	private Handler handler = new Handler();

	public LocationSpoof() {
		super(R.drawable.ic_location, R.string.spoof_location);
	}

	public void onPlaceSelected(Intent intent) {
		try {
			// Read the picked place from the result intent
			com.google.android.gms.common.internal.Preconditions.checkNotNull(intent, "intent must not be null");
			com.google.android.gms.common.internal.Preconditions.checkNotNull(context, "context must not be null");
			Parcelable.Creator<PlaceEntity> creator = PlaceEntity.CREATOR;
			// The place arrives as marshalled bytes. They are loaded into a Parcel that is rewound
			// to position 0 so the creator reads from the start, and the Parcel is recycled
			// afterwards.
			byte[] placeBytes = intent.getByteArrayExtra("selected_place");
			com.google.android.gms.common.internal.safeparcel.SafeParcelable placeData;
			if (placeBytes == null) {
				placeData = null;
			} else {
				com.google.android.gms.common.internal.Preconditions.checkNotNull(creator);
				Parcel parcel = Parcel.obtain();
				parcel.unmarshall(placeBytes, 0, placeBytes.length);
				parcel.setDataPosition(0);
				placeData = creator.createFromParcel(parcel);
				parcel.recycle();
			}
			// If the extra is missing, placeData stays null and this call throws. The catch then
			// only logs the exception, leaving settings unchanged. A place without coordinates
			// also changes nothing.
			LatLng latLng = ((Place) placeData).getLatLng();
			if (latLng != null) {
				cloneSettings.spoofLocationLatitude = latLng.latitude;
				cloneSettings.spoofLocationLongitude = latLng.longitude;
				broadcastUpdate();
			}
		} catch (Exception e) {
			Log.w(TAG4, e);
		}
	}

	@Override
	public Boolean getCheckedState() {
		return cloneSettings.spoofLocationLatitude != null
				&& cloneSettings.spoofLocationLongitude != null;
	}

	@Override
	public CharSequence getSummary() {
		return context.getString(R.string.spoof_location_summary)
				+ " "
				+ context.getString(R.string.spoof_location_summary2);
	}

	@Override
	public void onClick() {
		// Both coordinates must be present to count as set, so a half-set pair sends the click to
		// the picker rather than to clearing.
		if (!getCheckedState()) {
			try {
				// 0 is ConnectionResult.SUCCESS. Any other availability status shows the "requires
				// Play Services" dialog instead of launching the picker.
				if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != 0) {
					new AlertDialog.Builder(context)
							.setTitle(R.string.spoof_location)
							.setMessage(
									R.string.spoof_location_requires_play_services)
							.setPositiveButton(android.R.string.ok, null)
							.show();
					return;
				}

				// Re-enable the preferences shortly after the picker is launched
				setPreferencesEnabled(false);
				// After 2500 ms the preferences are enabled again whether or not the picker has
				// returned. Any exception thrown during that re-enable is ignored.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							setPreferencesEnabled(true);
						} catch (Exception e) {
						}
					}
				}, 2500);

				PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
				fragment.startActivityForResult(
						builder.build(fragment.getActivity()),
						PLACE_PICKER_REQUEST);
			} catch (Exception e) {
				// On failure the preferences are re-enabled immediately rather than waiting for
				// the delayed task, and an error is shown.
				Log.w(TAG4, e);
				setPreferencesEnabled(true);
				ErrorReporter.showError("Failed to open location picker.");
			}
		} else {
			// Both values are cleared together so that getCheckedState becomes false.
			cloneSettings.spoofLocationLatitude = null;
			cloneSettings.spoofLocationLongitude = null;
			broadcastUpdate();
		}
	}
}
