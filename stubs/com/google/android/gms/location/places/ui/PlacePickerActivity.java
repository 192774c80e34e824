// Stand-in for the Places API's picker screen: latitude and longitude are typed in; the result carries
// the place as a marshalled PlaceEntity under "selected_place", as the real picker returns it.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.location.places.internal.PlaceEntity;
import com.google.android.gms.maps.model.LatLng;

public class PlacePickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText latitude = addNumberField(layout, "Latitude");
        final EditText longitude = addNumberField(layout, "Longitude");
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Double lat = parse(latitude), lon = parse(longitude);
                if (lat == null || lon == null)
                    return;
                Parcel parcel = Parcel.obtain();
                new PlaceEntity(new LatLng(lat, lon)).writeToParcel(parcel, 0);
                setResult(RESULT_OK, new Intent().putExtra("selected_place", parcel.marshall()));
                parcel.recycle();
                finish();
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }

    private static Double parse(EditText field) {
        try {
            return Double.valueOf(field.getText().toString());
        } catch (NumberFormatException e) {
            field.setError(e.getMessage());
            return null;
        }
    }

    private EditText addNumberField(LinearLayout layout, String hint) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        layout.addView(field);
        return field;
    }
}
