// Stand-in for the EU consent form's screen (consent service): two buttons store personalised or
// non-personalised ads and close it.
package com.admob.eu.consent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EuConsentDialog extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        message.setText("Can we use your data to show you ads that suit you?");
        layout.addView(message);
        layout.addView(button("Yes, personalised ads", false));
        layout.addView(button("No, non-personalised ads", true));
        setContentView(layout);
    }

    private Button button(String text, final boolean nonPersonalized) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdMobEUConsent.store(EuConsentDialog.this, nonPersonalized);
                finish();
            }
        });
        return button;
    }
}
