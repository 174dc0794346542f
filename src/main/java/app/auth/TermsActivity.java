/*
 * Screen that reads the stored user and can show a text whose terms phrase opens the
 * terms-and-conditions screen. setupTermsText turns part of a string resource into a link on
 * termsTextView. onActivityResult closes the screen when request code 101 comes back.
 */
package app.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.support.terms.TermsAndConditionsActivity;

import java.util.HashMap;

import app.api2.DatabaseHelper;

public class TermsActivity extends AppCompatActivity {

    /**
     * Must be assigned before setupTermsText runs; nothing in this class assigns it.
     */
    public TextView termsTextView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code is ignored and the screen stays open.
        if (requestCode == 101) {
            // Reports RESULT_CANCELED with an empty intent to whoever started this screen,
            // whatever result came back.
            setResult(RESULT_CANCELED, new Intent());
            finish();
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The four fields are read into locals that are not used after this method.
        HashMap<String, String> user = DatabaseHelper.getUser();
        final String name = user.get("name");
        final String member_since = user.get("created_at");
        final String email = user.get("email");
        final String mobile = user.get("uid");
    }

    // Makes the terms part of the text open the terms screen
    public final void setupTermsText() {
        String termsText = getResources().getString(R.string.tnc_text);
        SpannableString ss = new SpannableString(termsText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link colour set by the base call but drops its underline.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(TermsActivity.this, TermsAndConditionsActivity.class);
                startActivity(intent);
            }
        };
        // The span covers characters 63 to 83 of the tnc_text resource. If that string is shorter
        // than 83 characters, setSpan throws IndexOutOfBoundsException.
        ss.setSpan(clickableSpan, 63, 83, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        termsTextView.setText(ss);
        // Without LinkMovementMethod the TextView does not deliver touches to the ClickableSpan,
        // and onClick never fires.
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        termsTextView.setHighlightColor(-16776961);
    }
}
