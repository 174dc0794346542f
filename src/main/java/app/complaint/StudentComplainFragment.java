/*
 * Shows a student's complaints in a paged list and lets them file a new one. onCreateView inflates
 * the layout and starts an ApiResponseTask for the fetch. onFilterSelected takes the result and
 * builds the sorted complaint type list for the new-complaint screen. It also starts downloads for
 * screenshots not yet on disk and installs a ComplainAdapter showing at most ten rows, which
 * ShowMoreClickListener grows later. The static pendingScreenshots list is shared with the
 * adapter, which shows a spinner for each screenshot still listed there.
 */
package app.complaint;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.support.NewComplain;
import app.api2.ApiEndpoints;
import app.util.AssignmentUtils;
import app.network.ApiResponseTask;
import app.storage.AppStorage;
import app.transfer.TransferManager;
import callbacks2.FilterCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentComplainFragment extends Fragment implements FilterCallback {

public View rootView;
public RecyclerView complainList;
public ComplainAdapter adapter;
public FloatingActionButton askComplainButton;
public TextView nextClickText,showingText;
public CardView colorSchemeCard;
public RelativeLayout nextClickLayout,noComplainLayout;
/**
 * Screenshot file names whose download has been started. The list is static, so it outlives this
 * fragment and keeps a file from being requested twice. onFilterSelected creates it before any
 * adapter reads it.
 */
public static ArrayList<String>pendingScreenshots;
/**
 * Category names for the new-complaint screen, with the placeholder first and "Others" last. It
 * stays null until a response is parsed.
 */
public ArrayList<String>complaintTypes;

@Override
public void onActivityResult(int requestCode,int resultCode,Intent data){
    super.onActivityResult(requestCode,resultCode,data);
    // Request code 4 matches the one used by the new-complaint button. The rebuild reruns
    // onCreateView, and with it the complaint fetch.
    if(requestCode==4&&NewComplain.uploadInProgress){
        // Detach and re-attach this fragment so its view is rebuilt
        FragmentManager frgmanager=getFragmentManager();
        FragmentTransaction frgTransaction=frgmanager.beginTransaction();
        frgTransaction.detach(this);
        frgTransaction.attach(this);
        frgTransaction.commit();

    }
}
@Override
public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
    rootView=inflater.inflate(R.layout.student_complain_layout,container,false);
    complainList=(RecyclerView)rootView.findViewById(R.id.recycler_view_student_complain);
    askComplainButton=(FloatingActionButton)rootView.findViewById(R.id.ask_complain);
    nextClickText=(TextView)rootView.findViewById(R.id.next_click);
    showingText=(TextView)rootView.findViewById(R.id.showing_next);
    colorSchemeCard=(CardView)rootView.findViewById(R.id.cardview_colorScheme);
    nextClickLayout=(RelativeLayout)rootView.findViewById(R.id.rl_next_click);
    noComplainLayout=(RelativeLayout)rootView.findViewById(R.id.rl_no_complain);
    ApiResponseTask task=new ApiResponseTask("Loading Complaints");
    task.context=getActivity();
    task.resultCallback=this;
    // The second argument is the key that onFilterSelected checks for; it ignores results under
    // any other key.
    task.execute(ApiEndpoints.complainSectionUrl + "?op=fetch_complains","student_complain");
    askComplainButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(getActivity(),NewComplain.class);
            intent.putExtra("complaint_types",complaintTypes);
            startActivityForResult(intent,4);
        }
    });
    return rootView;
}
@Override
public void onFilterSelected(String key, ArrayList data){
    // A null result shows an error dialog and hides the new-complaint button, since no complaint
    // types are available.
    if(data==null){
        new AlertDialog.Builder(getActivity()).setMessage(getActivity().getResources().getString(R.string.generic_error))
        .setNegativeButton(android.R.string.ok, new DismissClickListener()).show();
        askComplainButton.setVisibility(View.GONE);
        return;
    }
    // An empty result, or one for another key, is ignored without touching the view.
    if(data.size()<1||!key.equals("student_complain"))
        return;
    try {
        if(pendingScreenshots==null){
            pendingScreenshots=new ArrayList<>();
        }
        ArrayList<JSONObject> complains = new ArrayList<>();
        // The first element must be an object holding a "category" object, whose values are type
        // names, and a "user_complain" array. If either part is missing, the call throws, the
        // outer catch handles it and no adapter is set.
        JSONObject complainWithCategory=(JSONObject)data.get(0);
        JSONObject categories=complainWithCategory.getJSONObject("category");
        JSONArray jsonObjects = complainWithCategory.getJSONArray("user_complain");
        // Failures while building the type list are caught here on their own, so the complaints
        // can still be shown.
        try {
            complaintTypes=new ArrayList<>();
            Iterator<String> iterator = categories.keys();
            while (iterator.hasNext()) {
                String categoryKey = iterator.next();
               complaintTypes.add(AssignmentUtils.capitalize(categories.optString(categoryKey)));
            }
            // Sorting runs before the placeholder is inserted, so the placeholder stays at index
            // 0. Example: Fees, Others, Bus sort to Bus, Fees, Others, then become Select
            // Complaint Type, Bus, Fees, Others.
            Collections.sort(complaintTypes);
            complaintTypes.add(0,"Select Complaint Type");
            // An "Others" entry is moved to the end whatever its sorted position. remove drops
            // only the first occurrence.
            if(complaintTypes.contains("Others")){
                complaintTypes.remove("Others");
                complaintTypes.add(complaintTypes.size(),"Others");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // With no complaints, the list is hidden in favour of the empty-state layout and no
        // adapter is set.
        if(jsonObjects.length()==0){
            complainList.setVisibility(View.GONE);
            noComplainLayout.setVisibility(View.VISIBLE);
        }
        else {

            jsonObjects.toString();
            for (int i = 0; i < jsonObjects.length(); i++) {
                complains.add(jsonObjects.getJSONObject(i));
                complains.toString();

                String filename=jsonObjects.getJSONObject(i).optString("complain_screenshot");
                // A download starts only for a named screenshot that is neither on disk nor
                // already pending, so a refetch does not start duplicates.
                if(!filename.equals("")&&!new File(AppStorage.getImagesFolderPath(),filename).exists()){
                    if(pendingScreenshots!=null&&!pendingScreenshots.contains(filename)) {

                        pendingScreenshots.add(filename);
                        TransferManager.startTransfer(getActivity(),ApiEndpoints.complainFolder+filename,ApiEndpoints.awsAccessKey,TransferManager.notificationBuilder,"complain");
                    }
                }
            }
            complains.toString();
            // With more than ten complaints, the first ten and the next-page link are shown. With
            // ten or fewer, every complaint is shown and the link is not made visible.
            if (complains.size() > 10) {
                nextClickLayout.setVisibility(View.VISIBLE);
                showingText.setText("Showing " + "1" + "-" + "10" + " of " + complains.size());
                complainList = (RecyclerView) rootView.findViewById(R.id.recycler_view_student_complain);
                adapter = new ComplainAdapter(getActivity(), complains, 10);
                complainList.setAdapter(adapter);
                colorSchemeCard.setVisibility(View.VISIBLE);
            } else {
                complainList = (RecyclerView) rootView.findViewById(R.id.recycler_view_student_complain);
                adapter = new ComplainAdapter(getActivity(), complains, complains.size());
                complainList.setAdapter(adapter);
                colorSchemeCard.setVisibility(View.VISIBLE);
            }
        }
        // The paging listener keeps the full list, while each adapter it builds shows only a
        // prefix of that list.
        nextClickText.setOnClickListener(new ShowMoreClickListener(this,complains));
    }catch (Exception e){
        e.getMessage();
        e.printStackTrace();
    }

}
/**
 * Binds complaint JSON objects to rows, showing only the first itemCount entries of the list.
 */
public final class ComplainAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<JSONObject> complains;
    /**
     * Number of rows exposed. Every caller keeps it at most complains.size(), since binding reads
     * complains.get(position).
     */
    public int itemCount;

    public ComplainAdapter(Context context,ArrayList complains,int itemCount){
        this.context=context;
        this.complains=complains;
        this.itemCount=itemCount;
        complains.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
        ComplainViewHolder viewHolder=(ComplainViewHolder)holder;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
      try{
          JSONObject compln = complains.get(position);
          String fileName=compln.optString("complain_screenshot");
          // Screenshot state has three cases. No file name hides both image and spinner. A name
          // that is not pending shows the file if it exists on disk. A pending name shows the
          // spinner.
          if(fileName.equals("")) {
              viewHolder.screenshotView.setVisibility(View.GONE);
              viewHolder.progressBar.setVisibility(View.GONE);
          }
          else if(!pendingScreenshots.contains(fileName)){
              viewHolder.progressBar.setVisibility(View.GONE);
              File imgFile = new File(AppStorage.getImagesFolderPath(), fileName);
              if (imgFile.exists()) {
                  viewHolder.progressBar.setVisibility(View.GONE);
                  viewHolder.screenshotView.setVisibility(View.VISIBLE);
                  Bitmap bitmap;
                  InputStream is;
                  is = new FileInputStream(imgFile);
                  bitmap = BitmapFactory.decodeStream(is);
                  is.close();
                  viewHolder.screenshotView.setImageBitmap(bitmap);
              }
          }
          else {
              viewHolder.progressBar.setVisibility(View.VISIBLE);
          }

          viewHolder.screenshotView.setOnClickListener(new ScreenshotClickListener(this,fileName));

          String complainStatus = compln.optString("status");
          // Status is matched to a colour case-insensitively. Any other status leaves the
          // background unchanged.
          if (complainStatus.equalsIgnoreCase("Assigned")) {
              viewHolder.statusView.setBackgroundColor(context.getResources().getColor(com.ralronia.aegis.R.color.colorAccent));
          } else if (complainStatus.equalsIgnoreCase("active")) {
              viewHolder.statusView.setBackgroundColor(context.getResources().getColor(R.color.resources_orange));
          } else if (complainStatus.equalsIgnoreCase("Open")) {
              viewHolder.statusView.setBackgroundColor(context.getResources().getColor(com.ralronia.aegis.R.color.colorPrimary));
          } else if (complainStatus.equalsIgnoreCase("Fixed")) {
              viewHolder.statusView.setBackgroundColor(context.getResources().getColor(R.color.holo_blue_light));
          } else if (complainStatus.equalsIgnoreCase("Closed")) {
              viewHolder.statusView.setBackgroundColor(context.getResources().getColor(R.color.sample_question_green));
          }
          // A missing or empty value, the literal string "null" and the zero date show an empty date.
          if (("null".equals(compln.optString("received_on")))
                  || (compln.optString("received_on").equals(""))
                  || (compln.optString("received_on").equals("0000-00-00"))) {
              viewHolder.dateText.setText("");
          } else {
              // Parsing the yyyy-MM-dd value and calling Date.toString gives the form EEE MMM dd
              // HH:mm:ss zzz yyyy. The first ten characters plus the last five keep EEE MMM dd,
              // then a comma and " yyyy".
              String date = dateFormat.parse(compln.optString("received_on")).toString();
              viewHolder.dateText.setText(date.substring(0, 10).concat(",").concat(date.substring(date.length() - 5, date.length())));
          }
          viewHolder.complainIdText.setText("Complaint Id - " + compln.optString("id"));
          String question = compln.optString("complain");
              // A "<p>" followed by a newline is removed first, so that newline does not become a
              // break. Other newlines become <br>, so Html.fromHtml keeps them as line breaks, and
              // toString drops any styling.
              question=question.replaceAll("<p>\n","").replaceAll("</p>","").replace("<p>","").replace("\n","<br>");
              viewHolder.questionText.setText(Html.fromHtml(question.trim()).toString());

          // The reply only loses its paragraph tags. Its newlines are not converted, so
          // Html.fromHtml treats them as whitespace.
          String commentWithHtml = compln.optString("resolution_comment").replaceAll("</p>","").replace("<p>","");
          viewHolder.replyText.setText(Html.fromHtml(commentWithHtml.trim()).toString());

      }catch (Exception e){
          // Any failure while binding, including an unparsable date, is printed and leaves the row
          // partly filled.
          e.getMessage();
          e.printStackTrace();
      }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v =  LayoutInflater.from(context).inflate(R.layout.complain_recycler_item, parent, false);
        return new ComplainViewHolder(v);
    }
    @Override
    public int getItemCount() {
        // Returns the page size, not the list size, so later rows stay hidden until paging raises
        // it.
        return itemCount;
    }

  /**
   * Holds the row's child views, looked up once when the row is inflated.
   */
  public final class ComplainViewHolder extends RecyclerView.ViewHolder {

      public TextView complainIdText,dateText,questionText,replyText;
        public View statusView;
        public ImageView screenshotView;
        public ProgressBar progressBar;
        public ComplainViewHolder(View itemview){
            super(itemview);
            complainIdText=(TextView)itemview.findViewById(R.id.complain_id);
            dateText=(TextView)itemview.findViewById(R.id.complain_date);
            questionText=(TextView)itemview.findViewById(R.id.complain_question);
            replyText=(TextView)itemview.findViewById(R.id.complain_reply);
            progressBar=(ProgressBar)itemview.findViewById(R.id.progress_for_image);
            statusView=itemview.findViewById(R.id.complain_status);
            screenshotView=(ImageView)itemview.findViewById(R.id.complain_screenshoot);

        }
    }
}
}
