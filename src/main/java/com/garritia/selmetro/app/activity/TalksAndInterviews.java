/*
 * Shows the talks of one playlist, with an embedded player above a list of videos. onCreate wires
 * the WebView player and a list header (title, description, date), loads the stored JSON string
 * into the static cachedJson, takes the playlist id and wanted video id from the saved bundle or
 * the launching Intent, and calls loadVideos. loadVideos parses the playlist's items and passes
 * them to setupVideoList. setupVideoList picks the current item, loads it through loadVideoPlayer
 * and builds a row adapter that highlights that item. loadPlaylists reads playlistsJson, which
 * loadVideos sets, so it needs loadVideos to have run first.
 */
package com.garritia.selmetro.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garritia.selmetro.app.R;

import app.api2.ApiEndpoints;
import app.courses2.VideoRowAdapter;
import app.calendar.format.TimeUtils;
import app.ui.handlers.FullscreenVideoChromeClient;
import app.ui.handlers.TalkItemClickListener;
import com.squareup.picasso.Picasso;
import app.player.listeners.ActionClickDispatcher;
import app.player.listeners.ActionClickListener;
import app.model.VideoItem;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import androidx.core.content.ContextCompat;
import app.storage.LoginPreferences;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalksAndInterviews extends AppCompatActivity {
    public ListView videoListView;
    public WebView webView;
    public VideoItem currentVideo;
    public VideoRowAdapter adapter;
    public ArrayList<VideoItem> videos;
    public ViewGroup headerView;
    /**
     * Stays empty until loadVideos finds the wanted id; with no match, setupVideoList falls back
     * to the first kept item.
     */
    public String selectedVideoId = "";
    /**
     * Video id asked for by the caller; null means select the playlist's first item.
     */
    public String comingVideoId;
    public String playlistId="playlist_id";
    public JSONObject playlistsJson=null;
    /**
     * Static, so every instance shares it; onCreate overwrites it from preferences before
     * loadVideos parses it.
     */
    public static String cachedJson;
    public ImageView expandButton;
    public TextView titleView, descriptionView, timestampView;
    /**
     * Boxed flag; toggleDescription treats null the same as false.
     */
    public Boolean expanded;
    public ArrayList<String> playlistTitles;
    public ArrayList<String> playlistIds;
    public LinearLayout bottomControl=null;
    public ImageView listImage;
    /**
     * Set by onActivityResult according to the request code only.
     */
    public boolean activityResultOk;


    static {
        // This initial text is not valid JSON, so loadVideos depends on onCreate replacing it
        // first.
        cachedJson = "myJsonString";
    }

    public TalksAndInterviews(){
        videos = new ArrayList<>();
        activityResultOk = true;
    }
    /**
     * Reads the playlist named playListId from cachedJson's "result" object into VideoItems. Any
     * parse failure, or an empty result, is caught and only printed.
     */
    public final void loadVideos(String playListId) {

        try {

            // The whole string is parsed again on each call, and the parsed object is kept for
            // loadPlaylists.
            playlistsJson = new JSONObject(cachedJson).getJSONObject("result");

            // A new list, so no items from an earlier playlist remain.
            videos = new ArrayList<>();
            // A missing playlist id throws JSONException here, so setupVideoList is never reached
            // and the list keeps its old adapter.
            JSONObject playListJson= playlistsJson.getJSONObject(playListId);
            JSONArray jPlaylistItems = playListJson.getJSONArray("videos");
            for(int i = 0, len = jPlaylistItems.length(); i < len; i++){

                JSONObject jsonObject= jPlaylistItems.getJSONObject(i);

                String title= jsonObject.getJSONObject("snippet").getString("title");
                String publishedTime= jsonObject.getJSONObject("snippet").getString("publishedAt");
                String description= jsonObject.getJSONObject("snippet").getString("description");
                String videoId = jsonObject.getJSONObject("snippet").getJSONObject("resourceId").getString("videoId");
                JSONObject thumbNailJson= jsonObject.getJSONObject("snippet");
                thumbNailJson.toString();
                String url="";
                // Records whether the snippet has thumbnails.medium.url; the exception itself is
                // only printed.
                boolean condition;
                try{
                    url= thumbNailJson.getJSONObject("thumbnails").getJSONObject("medium").getString("url");
                    condition=true;
                }catch (Exception e){
                    e.printStackTrace();
                    condition=false;
                }

                // Items without a medium thumbnail are dropped entirely, not added with an empty
                // url.
                if(condition){

                    // Example: with comingVideoId "b" and items a, b, c, "b" is selected. With
                    // comingVideoId null, only index 0 is chosen, and if item 0 has no thumbnail
                    // nothing is selected here, so setupVideoList falls back to the first kept
                    // item.
                    if(comingVideoId!=null&&comingVideoId.equals(videoId)){
                        selectedVideoId = videoId;

                    }else if(comingVideoId==null&&i==0){
                        selectedVideoId = videoId;
                    }



                    videos.add(new VideoItem(title, videoId, url, publishedTime, description));

                }
            }

            // If every item was dropped, videos.get(0) inside throws IndexOutOfBoundsException,
            // which the generic catch below absorbs.
            setupVideoList(videos);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Starts playback of the item whose id is selectedVideoId (else the first) and builds the row
     * adapter. The list must be non-empty.
     */
    public final void setupVideoList(ArrayList<VideoItem> videos) {

        // Starts on the first item; the loop overrides it for every matching id, so the last
        // duplicate wins.
        currentVideo = videos.get(0);
        for (VideoItem video : videos) {
            if (video.videoId.equals(selectedVideoId)) currentVideo = video;
        }
        // loadVideoPlayer reads currentVideo for the header text, so currentVideo has to be
        // assigned before this call.
        loadVideoPlayer(currentVideo.videoId);

        // bindItem fills one row from a VideoItem; each failure is caught per part, so a bad date
        // or color still leaves the title set.
        adapter = new VideoRowAdapter(this,videos) {
            @Override
            public void bindItem(View view, Object item) {
                if (item == null) {
                    return;
                }


                try{
                    TextView videoTitleView = (TextView) view.findViewById(R.id.youtube_title);
                    TextView videoCollegeView = (TextView) view.findViewById(R.id.youtube_channel);

                    videoTitleView.setTextSize(15.0f);
                    videoTitleView.setText(((VideoItem) item).title);
                    try{
                        // Turns a "yyyy-MM-dd" prefix into "MMM dd yyyy"; on failure the row's
                        // date text is left as it was.
                        String dateString = TimeUtils.changeDateFormat(((VideoItem) item).publishedAt, "yyyy-MM-dd", "MMM dd yyyy");
                        videoCollegeView.setText(dateString);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // The field is replaced on each bind, so it ends up holding the image of the
                    // last row bound.
                    listImage = (ImageView) view.findViewById(R.id.youtube_list_image);
                    String vid_url = ((VideoItem) item).thumbnailUrl;
                    Picasso.get().load(vid_url).into(listImage, null);

                    try{
                        // Rows whose id matches currentVideo get the highlight color; all other
                        // rows get white.
                        if(!((VideoItem) item).videoId.equals(currentVideo.videoId)){
                            view.setBackgroundColor(getResources().getColor(R.color.white));
                        }else{
                            view.setBackgroundColor(getResources().getColor(R.color.info_page_text));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        };

        videoListView.setAdapter(adapter);
        // Row taps are handled by TalkItemClickListener, which receives this activity.
        videoListView.setOnItemClickListener(new TalkItemClickListener(this));


    }
    /**
     * Fills two parallel lists, so index i in playlistTitles names the id at index i in
     * playlistIds. Keys come in the JSONObject's iteration order.
     */
    public final void loadPlaylists() {
        playlistTitles=new ArrayList<>();
        playlistIds=new ArrayList<>();
        try{
            // If loadVideos has not set playlistsJson, this throws inside the try and both lists
            // stay empty.
            Iterator<?> keys = this.playlistsJson.keys();
            while( keys.hasNext() ){
                String key = keys.next().toString();
                // A playlist lacking playlist_details.snippet.title stops the loop; entries added
                // before it are kept.
                String title= this.playlistsJson.getJSONObject(key).getJSONObject("playlist_details").getJSONObject("snippet").getString("title");
                playlistTitles.add(title);
                playlistIds.add(key);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * When expanded is true, it shows the up arrow, allows 10 title lines and 100 description
     * lines, and clears the flag. Otherwise it shows the down arrow, limits the title to 1 line
     * and the description to 2, and sets the flag. So after a call, expanded is true exactly when
     * the header has just been collapsed.
     */
    public final void toggleDescription() {
        int lines;
        int maxLines;
        if(expanded!=null&&expanded){
            expandButton.setImageDrawable((ContextCompat.getDrawable(this, R.drawable.v_arrow_up)));
            maxLines=10;
            lines=100;
            expanded=false;
        }else{
            expandButton.setImageDrawable((ContextCompat.getDrawable(this, R.drawable.arrow_down)));
            expanded=true;
            maxLines=1;
            lines=2;
        }
        this.titleView.setMaxLines(maxLines);
        this.descriptionView.setMaxLines(lines);

    }

    private static String encodeVideoIdForEmbed(String videoId) {
        // Uri.encode leaves the apostrophe unescaped, and the id sits inside a single-quoted src
        // attribute, so it is replaced by %27. A null id becomes the text "null".
        return Uri.encode(String.valueOf(videoId)).replace("'", "%27");
    }

    public final void loadVideoPlayer(String videoId) {
        // Source is the endpoint, then the encoded id, then "?enablejsapi=1", in a full-size
        // iframe with no page margins.
        String iframe = "<html><body style='margin:0;padding:0;'>"
                + "<iframe allow='fullscreen;' id='player' type='text/html' width='100%' height='100%' "
                + "src='" + ApiEndpoints.youtubeEmbedUrl + encodeVideoIdForEmbed(videoId) + "?enablejsapi=1' frameborder='0'></iframe>"
                + "</body></html>";
        webView.loadDataWithBaseURL(null, iframe, "text/html", "UTF-8", null);


        // Header text comes from currentVideo, not from the videoId parameter, so callers must set
        // currentVideo to the same item.
        try{
            titleView.setText(currentVideo.title);
            descriptionView.setText(currentVideo.description);
            try{
                String date = currentVideo.publishedAt;
                String dateString = TimeUtils.changeDateFormat(date, "yyyy-MM-dd", "MMM dd yyyy");
                timestampView.setText(dateString);
                timestampView.setVisibility(View.VISIBLE);
            }catch (Exception e){
                // A date that cannot be converted hides the timestamp row instead of showing stale
                // text.
                timestampView.setVisibility(View.GONE);
                e.printStackTrace();
            }
            // Clearing the flag before toggling always leaves the header collapsed (1 title line,
            // 2 description lines), with expanded true.
            expanded=false;
            toggleDescription();

        }catch (Exception e){
            e.toString();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 sets the flag whatever resultCode is; any other code clears it.
        if(requestCode== 1){
            activityResultOk=true;
       }else
           activityResultOk=false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the bottom controls and portrait shows them; other orientation values
        // leave them as they are.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                bottomControl.setVisibility(View.GONE);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                bottomControl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talks_and_interviews);

        videoListView = (ListView) findViewById(R.id.youtubeVideoList);
        webView = (WebView) findViewById(R.id.webView);
        // The iframe player needs JavaScript. TalksUrlBlockingClient returns true for every
        // navigation, so the page cannot leave the embed.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new TalksUrlBlockingClient());
        webView.setWebChromeClient(new FullscreenVideoChromeClient(this));


        // The list is passed for layout parameters only; the header is attached below as a
        // non-selectable header row.
        headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.header_youtube_listview, videoListView, false);
        expandButton = headerView.findViewById(R.id.expand_description_btn);
        titleView = headerView.findViewById(R.id.video_title);
        descriptionView = headerView.findViewById(R.id.video_description);
        timestampView = headerView.findViewById(R.id.video_timestamp);
        headerView.setOnClickListener(new ActionClickDispatcher(3, TalksAndInterviews.this));
        videoListView.addHeaderView(headerView, null, false);
        bottomControl=findViewById(R.id.bottomControl);
        Button changeChannelButton=findViewById(R.id.changeChannelButton);
        changeChannelButton.setOnClickListener(new ActionClickListener(3, TalksAndInterviews.this));


        // An empty default makes loadVideos fail its parse and print the error, so the list stays
        // empty.
        cachedJson = (String) LoginPreferences.getInstance(this).getValueOrDefault(PrefType.STRING, PrefKey.TALK_AND_INTERVIEW_DATA, "");

        if(savedInstanceState!=null){
            // Restores the values that onSaveInstanceState packed under the key "bundle".
            Bundle bundle= savedInstanceState.getBundle("bundle");
            comingVideoId=bundle.getString("coming_video_id");
            playlistId=bundle.getString("playlist_id");

        }else{
            Intent _intent = getIntent();
            comingVideoId=_intent.getStringExtra("coming_video_id");
            playlistId=_intent.getStringExtra("playlist_id");
        }

        loadVideos(playlistId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle= new Bundle();
        // Both values are taken from the launching Intent, not from the item now playing, so after
        // recreation the originally requested video and playlist are chosen again.
        bundle.putString("coming_video_id", getIntent().getStringExtra("coming_video_id"));
        bundle.putString("playlist_id", getIntent().getStringExtra("playlist_id"));
        outState.putBundle("bundle",bundle);

    }

    /**
     * These lifecycle overrides only call through to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
