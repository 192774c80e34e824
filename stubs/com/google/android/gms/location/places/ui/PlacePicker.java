// Stand-in for the Places API's PlacePicker (the service is shut down): opens PlacePickerActivity.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;

public class PlacePicker {

    public static class IntentBuilder {

        public Intent build(Activity activity) {
            return new Intent(activity, PlacePickerActivity.class);
        }
    }
}
