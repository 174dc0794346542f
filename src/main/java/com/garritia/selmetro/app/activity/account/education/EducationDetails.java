/*
 * Shows a member's saved qualification, university and optional subject, each either filled in or
 * swapped for an add prompt, and opens EditEducationDetails to change them. onCreate sets up the
 * toolbar, calls initViews (which starts EducationDetailsLoader and binds the views) and builds
 * the connection-error view. parseDetails turns detailsJson's university and optional lists into
 * id-to-name maps and their inverses. It then reads the first record of the JSON array extra and
 * shows it through showSavedDetails followed by showEditedDetails. The maps and the raw array go
 * to the edit screen, and non-null static saved values on EditEducationDetails are laid over the
 * display on every onResume.
 */
package com.garritia.selmetro.app.activity.account.education;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.garritia.selmetro.app.R;

import app.api2.ApiEndpoints;
import app.player.listeners.ActionClickDispatcher;
import app.player.listeners.ActionClickListener;
import app.education.async.EducationDetailsLoader;
import app.constants.flags.NonAvailabilityView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EducationDetails extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Raw JSON text from the intent extra. parseDetails reads its first element, and
     * openEditScreen forwards it unchanged under the same extra key.
     */
    public String jsonArray;
    /**
     * University id to name, filled by parseDetails. Only the first name seen for an id is kept,
     * so for two entries with id "5" named "A" then "B", this holds 5 to A.
     */
    public HashMap<String, String> universityIdToName;
    /**
     * Subject id to name. Unlike the university map, a later entry with the same sub_id overwrites
     * the earlier one.
     */
    public HashMap<String, String> subjectIdToName;
    /**
     * Inverse of universityIdToName, written only together with it. In the "5" example it holds A
     * to 5 and never B.
     */
    public HashMap<String, String> universityNameToId;
    /**
     * Inverse subject map. With duplicate ids, every name seen stays as a key, so two names can
     * point to the same id.
     */
    public HashMap<String, String> subjectNameToId;
    public static final int NO_VALUE = 0;
    public TextView nameView, universityView, subjectView,subUniversityView,subNameView,subSubjectView,addNameView,addUniversityView,addSubjectView;
    public NonAvailabilityView connectionSnackbar;
    /**
     * Must be set before parseDetails runs; parseDetails reads it without setting it.
     */
    public JSONObject detailsJson= null;
    public CardView cardView;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.education_details);
        Toolbar toolbar=findViewById(R.id.toolbar_education_details);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ActionClickDispatcher(4, this));
        getSupportActionBar().setTitle("Education Details");

        initViews();


        //Connection error view
        connectionSnackbar = new NonAvailabilityView(findViewById(android.R.id.content), this);
        connectionSnackbar.setMessage("Could not connect");
        connectionSnackbar.setButtonVisibility(View.VISIBLE);
        // Retry taps are handled by ActionClickListener, which is given this activity.
        connectionSnackbar.setButton("Retry", new ActionClickListener(4, this));
        connectionSnackbar.setImageResource(R.drawable.cloud_new);
    }

    public final void initViews()
    {
        String url =ApiEndpoints.generalDetailsUrl;

        // The loader is given this activity along with the general-details URL.
        EducationDetailsLoader loader = new EducationDetailsLoader(this);
        loader.execute(url);

        // Same key that openEditScreen uses to pass the array on, so both screens read one format.
        jsonArray=getIntent().getStringExtra("com.example.pc.vision_test.json_array");



        nameView=findViewById(R.id.textview_name);
        universityView=findViewById(R.id.textview_university);
        subjectView=findViewById(R.id.textview_subject);
        TextView textViewEdit=findViewById(R.id.edit);
        subSubjectView=findViewById(R.id.textview_sub_subject);
        subNameView=findViewById(R.id.textview_sub_name);
        subUniversityView=findViewById(R.id.textview_sub_university);
        addNameView=findViewById(R.id.textview_add_name);
        addSubjectView=findViewById(R.id.textview_add_subject);
        addUniversityView=findViewById(R.id.textview_add_university);
        cardView=findViewById(R.id.card_view);


        // All four views share onClick, and each of them leads to openEditScreen.
        textViewEdit.setOnClickListener(this);
        addNameView.setOnClickListener(this);
        addUniversityView.setOnClickListener(this);
        addSubjectView.setOnClickListener(this);
    }

    /**
     * Maps are created fresh on each call, so entries from an earlier call never remain. If
     * reading the university or optional lists fails, the method returns before anything is
     * displayed. Maps filled up to that point stay in place, so openEditScreen may still open.
     */
    public final void parseDetails()
    {
        //map for university
        universityIdToName=new HashMap<>();

        //map for subject
        subjectIdToName=new HashMap<>();

        //inverse map for university
        universityNameToId=new HashMap<>();

        //inverse map for subject
        subjectNameToId=new HashMap<>();

        try
        {
            JSONArray universityJsonArray=detailsJson.getJSONArray("university");
            JSONArray subjectJsonArray=detailsJson.getJSONArray("optional");
            for(int i=0;i<universityJsonArray.length();i++)
            {
                JSONObject universityObject=universityJsonArray.getJSONObject(i);
                String id=universityObject.getString("id");
                String name=universityObject.getString("name");

                // Keeps the first name per id and skips later duplicates in both directions.
                if(!universityIdToName.containsKey(id))
                {
                    universityIdToName.put(id,name);
                    universityNameToId.put(name,id);
                }
            }
            universityIdToName.toString();

            for(int i=0;i<subjectJsonArray.length();i++)
            {
                JSONObject subjectObject=subjectJsonArray.getJSONObject(i);
                String id=subjectObject.getString("sub_id");
                String name=subjectObject.getString("sub_name");
                subjectIdToName.put(id,name);
                subjectNameToId.put(name,id);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return;
        }
        try
        {
            // Only element 0 is used. An empty or unparsable array throws, and the general catch
            // below leaves the views as the layout set them.
            JSONArray jsonArray=new JSONArray(this.jsonArray);
            JSONObject educationObject=jsonArray.getJSONObject(0);
            String qualification=educationObject.getString("qualification");
            String optional=educationObject.getString("optional_1");
            String lastUniversity=educationObject.getString("last_university");
            // Saved values are shown first so that non-null edited values from
            // EditEducationDetails can overwrite them in the next call.
            showSavedDetails(qualification,optional,lastUniversity);
            showEditedDetails();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }


    /**
     * A non-empty university map serves as the sign that details loaded. Before parseDetails runs,
     * the map is null and the no-connection toast is shown instead.
     */
    public final void openEditScreen()
    {
        if(universityIdToName!=null && !universityIdToName.isEmpty())
        {
            Intent intent = new Intent(EducationDetails.this, EditEducationDetails.class);
            intent.putExtra("com.example.pc.vision_test.json_array",jsonArray);

            // HashMap is Serializable, so each map travels as a Serializable extra under its own
            // key.
            intent.putExtra("mapfirst",universityIdToName);
            intent.putExtra("mapsecond",subjectIdToName);
            intent.putExtra("mapthird",universityNameToId);
            intent.putExtra("mapforth",subjectNameToId);
            startActivity(intent);

        }
        else
        {
            Toast.makeText(EducationDetails.this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * For each field, either the value and its label are shown with the add prompt hidden, or the
     * reverse. University and optional are ids where "0" means none. For example, lastUniversity
     * "0" hides both university views and shows the add prompt. Qualification is free text, so
     * only null or empty counts as none.
     */
    public final void showSavedDetails(String qualification,String optional,String lastUniversity)
    {
        //lastUniversity is not provided
        if(lastUniversity==null||lastUniversity.equals("0"))
        {
            universityView.setVisibility(View.GONE);
            subUniversityView.setVisibility(View.GONE);
            addUniversityView.setVisibility(View.VISIBLE);
        }
        else
        {
            universityView.setVisibility(View.VISIBLE);
            subUniversityView.setVisibility(View.VISIBLE);
            addUniversityView.setVisibility(View.GONE);
            // The id is turned into a name through the map. An id missing from the map gives null,
            // which TextView shows as empty text.
            universityView.setText(universityIdToName.get(lastUniversity));
        }

        //optional is not provided
        if(optional==null||optional.equals("0"))
        {
            subjectView.setVisibility(View.GONE);
            subSubjectView.setVisibility(View.GONE);
            addSubjectView.setVisibility(View.VISIBLE);

        }
        else
        {
            subjectView.setVisibility(View.VISIBLE);
            subSubjectView.setVisibility(View.VISIBLE);
            addSubjectView.setVisibility(View.GONE);
            // Same lookup as the university, using the subject map built from the optional list.
            subjectView.setText(subjectIdToName.get(optional));

        }

        //qualification not provided
        if(qualification==null||qualification.equals(""))
        {
            nameView.setVisibility(View.GONE);
            subNameView.setVisibility(View.GONE);
            addNameView.setVisibility(View.VISIBLE);
        }
        else
        {
            nameView.setVisibility(View.VISIBLE);
            subNameView.setVisibility(View.VISIBLE);
            addNameView.setVisibility(View.GONE);
            // Qualification is shown as stored, with no lookup.
            nameView.setText(qualification);
        }



    }

    /**
     * Each static value on EditEducationDetails that is non-null overrides the display for its
     * field. A null value leaves whatever showSavedDetails set. These values are shown as text
     * directly, not looked up by id.
     */
    public final void showEditedDetails()
    {

        if(EditEducationDetails.savedUniversity!=null)
        {
            universityView.setVisibility(View.VISIBLE);
            subUniversityView.setVisibility(View.VISIBLE);
            addUniversityView.setVisibility(View.GONE);
            universityView.setText(EditEducationDetails.savedUniversity);
        }

        if(EditEducationDetails.savedOptional!=null)
        {
            subjectView.setVisibility(View.VISIBLE);
            subSubjectView.setVisibility(View.VISIBLE);
            addSubjectView.setVisibility(View.GONE);
            subjectView.setText(EditEducationDetails.savedOptional);
        }


        if(EditEducationDetails.savedQualification!=null)
        {
            nameView.setVisibility(View.VISIBLE);
            subNameView.setVisibility(View.VISIBLE);
            addNameView.setVisibility(View.GONE);
            nameView.setText(EditEducationDetails.savedQualification);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Clicks from ids other than these four are ignored.
        switch (v.getId())
        {

            case R.id.edit:
            {
                openEditScreen();
                break;
            }
            case R.id.textview_add_name:
            {
                openEditScreen();
                break;
            }
            case R.id.textview_add_university:
            {
                openEditScreen();
                break;
            }
            case R.id.textview_add_subject:
            {
                openEditScreen();
                break;
            }

        }

    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Reapplies edited values when this screen comes back to the front. It also runs right
        // after onCreate, where any non-null static values already present are shown.
        showEditedDetails();
    }
}
