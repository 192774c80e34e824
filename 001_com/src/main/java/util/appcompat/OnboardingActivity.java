package util.appcompat;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelteto.appclone.R;

import util.AppContext;
import util.ViewUtils;

/** The first-start introduction; finished once "OK" is pressed. */
public class OnboardingActivity extends AppCompatActivity {
    public static boolean isCompleted(Context context) {
        return AppContext.isOnboardingDone(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ViewUtils.setPadding(layout, 32);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        title.setTextAppearance(this, android.R.style.TextAppearance_Large);
        layout.addView(title);
        TextView message = new TextView(this);
        message.setText(R.string.onboarding_message);
        ViewUtils.setPadding(message, 16);
        layout.addView(message);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.getDefaultSharedPreferences(OnboardingActivity.this).edit().putBoolean(AppContext.PREF_ONBOARDING_COMPLETED, true).apply();
                setResult(RESULT_OK);
                finish();
            }
        });
        layout.addView(done);
        setContentView(layout);
    }
}
