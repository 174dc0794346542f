/*
 * Lets the user choose English or Hindi as their medium. Tapping a card sets isEnglish and
 * mediumSelected and recolors the cards. Submit checks connectivity and starts MediumUpdateTask,
 * which posts the choice and routes on the reply. The "pincode" and "stateList" intent extras read
 * in onCreate decide the next screen: a pincode of "0" opens PincodeDetails with the state list,
 * and anything else opens HomeScreen and finishes this activity. Back and logout are handled by
 * dialog and menu listeners.
 */
package com.garritia.selmetro.app.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import app.api2.ApiEndpoints;
import app.auth.LogoutCallback;
import app.ui.compose.NetworkClient;
import app.ui.handlers.CancelDialogListener;
import app.ui.handlers.DismissDialogListener;
import app.ui.handlers.MultiChoiceDialogListener;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.LoadingDialog;

public class MediumChoice extends AppCompatActivity implements View.OnClickListener {
    public CardView englishCard;
    public CardView hindiCard;
    public LinearLayout englishLayout;
    public LinearLayout hindiLayout;
    /**
     * English is preselected internally, but mediumSelected starts false, so submit is refused
     * until a card is tapped.
     */
    public boolean isEnglish;
    public boolean mediumSelected;
    /**
     * Stays null if the "stateList" extra fails to parse. It is forwarded as text to
     * PincodeDetails.
     */
    public JSONArray stateList;
    /**
     * A value of "0" sends the user to PincodeDetails after a successful update.
     */
    public String pincode;
    public static final int DEFAULT_VALUE = 0;
    public LoadingDialog progressDialog;

    public MenuItem logoutItem;

    public MediumChoice() {
        this.isEnglish = true;
        this.mediumSelected = false;
        this.stateList = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.card1:
                this.isEnglish = true;
                this.mediumSelected = true;
                this.updateCardColors();
                break;
            case R.id.card2:
                this.isEnglish = false;
                this.mediumSelected = true;
                this.updateCardColors();
                break;
            case R.id.sumbit:
                // Requires an explicit card tap first. Otherwise a short toast asks for a choice.
                if (this.mediumSelected) {
                    if (ConnectivityReceiver.isConnected()) {
                        final String medium;
                        if (this.isEnglish) {
                            medium = "English";
                        } else {
                            medium = "Hindi";
                        }

                        this.getApplicationContext();
                        // The medium goes to the task as the literal "English" or "Hindi", and
                        // that string is what gets posted.
                        new MediumUpdateTask().execute(medium);
                    } else {
                        (new AlertDialog.Builder(this)).setMessage(R.string.no_internet_connection).setPositiveButton(17039370, new CancelDialogListener(0)).show();
                    }
                } else {
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(this, "please choose one medium", 0).show();
                }
                break;
        }

    }

    @Override
    public final void onBackPressed() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed with back. "No" goes to DismissDialogListener, and "Yes"
        // goes to MultiChoiceDialogListener with this activity.
        alert.setMessage(R.string.exit_prompt_medium_screen).setCancelable(false).setPositiveButton("Yes", new MultiChoiceDialogListener(0, this)).setNegativeButton("No", new DismissDialogListener(0));
        alert.create().show();
    }

    /**
     * Runs in three steps. onPreExecute builds the progress dialog on the UI thread and stores it
     * in progressDialog. doInBackground posts the medium. onPostExecute dismisses the dialog if it
     * is showing and acts on the reply.
     */
    public final class MediumUpdateTask extends AsyncTask<String, Void, String> {
        public String medium;

        @Override
        public final void onPreExecute() {
            LoadingDialog.ProgressDialogBuilder dialogBuilder = new LoadingDialog.ProgressDialogBuilder(MediumChoice.this);
            dialogBuilder.cancelable = false;
            dialogBuilder.canceledOnTouchOutside = false;
            dialogBuilder.message = "Updating medium...";
            dialogBuilder.prepare();
            MediumChoice.this.progressDialog = dialogBuilder.build();
        }

        @Override
        public final String doInBackground(String... params) {
            // params[0] is the medium string passed to execute in onClick.
            this.medium = params[0];
            HashMap<String, String> postDataParams = new HashMap<>();
            postDataParams.put("medium", this.medium);
            String pincode = MediumChoice.this.pincode;
            String url = ApiEndpoints.personalUpdateMediumUrl;
            JSONObject obj = new JSONObject(postDataParams);
            // Sends the "medium" form field to the personal update medium endpoint and returns the
            // raw response text.
            return NetworkClient.postRequest(url, postDataParams, 1);
        }

        @Override
        public final void onPostExecute(String result) {
            try {
                if (MediumChoice.this.progressDialog != null && MediumChoice.this.progressDialog.isShowing()) {
                    MediumChoice.this.progressDialog.dismiss();
                }

                // The response is expected as {"response":{"msg":...}}. A null or malformed
                // result, or a missing key, throws and is logged and shown by the catch below.
                JSONObject obj = (new JSONObject(result)).getJSONObject("response");
                // Only the exact strings "Success" and "Failure" are recognised. Any other msg
                // value shows "No data found".
                if (obj.getString("msg").equals("Success")) {
                    Intent intent;
                    // A null pincode or a null stateList throws inside this try and ends in the
                    // catch's failure toast.
                    if (MediumChoice.this.pincode.equals("0")) {
                        // This path does not finish the activity, so backing out of PincodeDetails
                        // returns here.
                        intent = new Intent(MediumChoice.this, PincodeDetails.class);
                        intent.putExtra("stateList", MediumChoice.this.stateList.toString());
                        MediumChoice.this.startActivity(intent);
                    } else {
                        intent = new Intent(MediumChoice.this, HomeScreen.class);
                        // If HomeScreen is already in the task, the activities above it are
                        // cleared. This screen is then finished as well.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        MediumChoice.this.startActivity(intent);
                        MediumChoice.this.finish();
                    }
                } else if (obj.getString("msg").equals("Failure")) {
                    // 1 is Toast.LENGTH_LONG.
                    Toast.makeText(MediumChoice.this, "Failure in  update", 1).show();
                } else {
                    Toast.makeText(MediumChoice.this, "No data found", 1).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MediumChoice.this, "Failure in  update", 1).show();
            }

        }
    }

    /**
     * Gives the chosen card the accent color and resets the other card to white. Only the chosen
     * side's inner layout is recolored. It does nothing until a card has been tapped.
     */
    public final void updateCardColors() {
        if (this.mediumSelected) {
            if (this.isEnglish) {
                this.englishCard.setBackgroundColor(this.getResources().getColor(R.color.colorAccent));
                this.englishLayout.setBackgroundColor(this.getResources().getColor(R.color.sample_question_white));
                this.hindiCard.setBackgroundColor(this.getResources().getColor(R.color.sample_question_white));
            } else {
                this.hindiCard.setBackgroundColor(this.getResources().getColor(R.color.colorAccent));
                this.hindiLayout.setBackgroundColor(this.getResources().getColor(R.color.sample_question_white));
                this.englishCard.setBackgroundColor(this.getResources().getColor(R.color.sample_question_white));
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.medium_choice);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        Objects.requireNonNull(this.getSupportActionBar()).setTitle("Choose Your Medium");
        Button butYes = (Button) this.findViewById(R.id.sumbit);
        this.englishLayout = (LinearLayout) this.findViewById(R.id.ln1);
        this.hindiLayout = (LinearLayout) this.findViewById(R.id.ln1_hindi);
        this.englishCard = (CardView) this.findViewById(R.id.card1);
        this.hindiCard = (CardView) this.findViewById(R.id.card2);
        this.englishCard.setOnClickListener(this);
        this.hindiCard.setOnClickListener(this);
        butYes.setOnClickListener(this);
        // Null when the extra is absent, which later leads onPostExecute into its failure toast.
        this.pincode = this.getIntent().getStringExtra("pincode");

        try {
            // A parse failure is only logged, leaving stateList null.
            this.stateList = new JSONArray(this.getIntent().getStringExtra("stateList"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.menu_logout, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The logout request runs on the shared thread pool, and the item is still passed on to
        // the superclass.
        if (item.getItemId() == R.id.logout) {
            (new LogoutCallback(this)).request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPreparePanel(int featureId, View view, Menu menu) {
        this.logoutItem = menu.findItem(R.id.logout);
        return super.onPreparePanel(featureId, view, menu);
    }
}
