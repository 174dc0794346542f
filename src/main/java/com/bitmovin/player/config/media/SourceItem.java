/*
 * Describes one playable media item: its source, an optional title and description, a poster, side
 * tracks, DRM setups, labeling, VR settings and codec preferences. Each constructor sets the same
 * defaults and then fixes the media type, either from the source object given or by matching the
 * URL's file extension. Only the source field for that type is filled, and the other source
 * getters return null. Tracks and DRM configurations are kept in lists in the order they were
 * added, and their getters return those lists themselves.
 */
package com.bitmovin.player.config.media;

import an.p_2;

import com.bitmovin.player.config.URLResource;
import com.bitmovin.player.config.drm.DRMConfiguration;
import com.bitmovin.player.config.labeling.LabelingConfiguration;
import com.bitmovin.player.config.track.SubtitleTrack;
import com.bitmovin.player.config.track.ThumbnailTrack;
import com.bitmovin.player.config.track.Track;
import com.bitmovin.player.config.vr.VRConfiguration;
import com.bitmovin.player.json.SourceItemAdapter;

import cy.a_2;

import dd.b_2;

import gt.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

@b_2(a = SourceItemAdapter.class)
public class SourceItem {
	/**
	 * Decides which of the source fields below is filled; the rest stay null.
	 */
	private MediaSourceType type;
	
	private String title;
	private String description;
	
	private HLSSource hlsSource;
	private DASHSource dashSource;
	private SmoothSource smoothSource;
	private List<ProgressiveSource> progressiveSources;
	private URLResource poster;
	private boolean persistentPoster;
	
	private ArrayList<Track> tracks;
	private ArrayList<DRMConfiguration>drmConfigurations;
	private LabelingConfiguration labelingConfiguration;
	private VRConfiguration vrConfiguration;
	
	/**
	 * Codec preference arrays are null until set, and the same array is stored and returned
	 * without a copy.
	 */
	private String[] videoCodecPriority;
	private String[] audioCodecPriority;

	/**
	 * Reads the type from the source and casts the source into the matching field, so a source
	 * whose type disagrees with its class fails with ClassCastException. A PROGRESSIVE type falls
	 * to the default branch, which leaves every source field null, including progressiveSources.
	 */
	public SourceItem(AdaptiveSource source) {
		persistentPoster = false;
		tracks = new ArrayList<Track>();
		drmConfigurations = new ArrayList<DRMConfiguration>();
		labelingConfiguration = new LabelingConfiguration();
		vrConfiguration = new VRConfiguration();
		
		videoCodecPriority = null;
		audioCodecPriority = null;
		
		type = source.getType();
		switch(type){
		case DASH:
			dashSource = (DASHSource)source;
			break;
		case HLS:
			hlsSource = (HLSSource)source;
			break;
		case SMOOTH:
			smoothSource = (SmoothSource)source;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Wraps the single source in a new list, so more sources can be appended through
	 * getProgressiveSources.
	 */
	public SourceItem(ProgressiveSource source) {
		persistentPoster = false;
		tracks = new ArrayList<Track>();
		drmConfigurations = new ArrayList<DRMConfiguration>();
		labelingConfiguration = new LabelingConfiguration();
		vrConfiguration = new VRConfiguration();
		
		videoCodecPriority = null;
		audioCodecPriority = null;
		
		type = MediaSourceType.PROGRESSIVE;
		progressiveSources = new ArrayList<ProgressiveSource>();
		progressiveSources.add(source);
	}

	public SourceItem(String url) {
		persistentPoster = false;
		tracks = new ArrayList<Track>();
		drmConfigurations = new ArrayList<DRMConfiguration>();
		labelingConfiguration = new LabelingConfiguration();
		vrConfiguration = new VRConfiguration();
		
		videoCodecPriority = null;
		audioCodecPriority = null;
		
		// Each pattern needs the extension at the end of the URL or right before a query string,
		// and case is ignored. Smooth also accepts a trailing /Manifest. So movie.MP4?t=5 counts
		// as progressive, while movie.mp4.txt matches nothing.
		Pattern hlsPattern = Pattern.compile("\\.m3u8($|\\?.*$)", Pattern.CASE_INSENSITIVE);
		Pattern dashPattern = Pattern.compile("\\.mpd($|\\?.*$)", Pattern.CASE_INSENSITIVE);
		Pattern progressivePattern = Pattern.compile("\\.(mp4|webm)($|\\?.*$)", Pattern.CASE_INSENSITIVE);
		Pattern smoothPattern = Pattern.compile("\\.(ism|ismc)($|(/Manifest($|\\?.*$)|\\?.*$))", Pattern.CASE_INSENSITIVE);
		
		// The checks run in a fixed order and the first match wins. For example,
		// clip.mpd?next=a.m3u8 is typed as HLS, because the HLS test runs first and find searches
		// the whole string.
		if(hlsPattern.matcher(url).find()){
			type = MediaSourceType.HLS;
			hlsSource = new HLSSource(url);
		}else if(dashPattern.matcher(url).find()){
			type = MediaSourceType.DASH;
			dashSource = new DASHSource(url);
		}else if(progressivePattern.matcher(url).find()){
			type = MediaSourceType.PROGRESSIVE;
			progressiveSources = new ArrayList<ProgressiveSource>();
			progressiveSources.add(new ProgressiveSource(url));
		}else if(smoothPattern.matcher(url).find()){
			type = MediaSourceType.SMOOTH;
			smoothSource = new SmoothSource(url);
		}else{
			// A URL that matches none of the four patterns is rejected here, which also makes
			// SourceConfiguration.addSourceItem(String) throw.
			throw new IllegalArgumentException("Could not detect source type of provided URL: " + url);
		}
	}
	
	/**
	 * Keeps the caller's own list rather than a copy, so later edits to that list change this
	 * item's sources. A null list makes getProgressiveSources return null.
	 */
	public SourceItem(ArrayList<ProgressiveSource> sources) {
		persistentPoster = false;
		tracks = new ArrayList<Track>();
		drmConfigurations = new ArrayList<DRMConfiguration>();
		labelingConfiguration = new LabelingConfiguration();
		vrConfiguration = new VRConfiguration();
		videoCodecPriority = null;
		audioCodecPriority = null;
		
		type = MediaSourceType.PROGRESSIVE;
		progressiveSources = sources;
	}

	public void addTrack(Track track){
		tracks.add(track);
	}

	public Track addSubtitleTrack(String url){
		Track subtitleTrack = new SubtitleTrack(url);
		addTrack(subtitleTrack);
		return subtitleTrack;
	}
	
	/**
	 * Delegates with a null id.
	 */
	public Track addSubtitleTrack(String url, String label, String language, boolean isDefault, String format){
		return addSubtitleTrack(url, null, label, language, isDefault, format);
	}
	
	public Track addSubtitleTrack(String url, String id, String label, String language, boolean isDefault, String format){
		Track subtitleTrack = new SubtitleTrack(url, id, label, language, isDefault, format);
		addTrack(subtitleTrack);
		return subtitleTrack;
	}

	/**
	 * Thumbnail tracks go into the same list as subtitles, so getTracks returns both kinds in the
	 * order they were added.
	 */
	public Track addThumbnailTrack(String url) {
		ThumbnailTrack thumbTrack = new ThumbnailTrack(url);
		tracks.add(thumbTrack);
		return thumbTrack;
	}

	public Track addThumbnailTrack(String url, String label, String language, boolean isDefault, String format){
		ThumbnailTrack thumbTrack = new ThumbnailTrack(url, label, language, isDefault);
		tracks.add(thumbTrack);
		return thumbTrack;
	}
	
	/**
	 * Sets the poster and its persistence flag together. setPosterSource changes only the poster
	 * and keeps the earlier flag.
	 */
	public void setPosterImage(String url, boolean isPeristent){
		poster = new URLResource(url);
		persistentPoster = isPeristent;
	}

	public void setDescription(String description){
		this.description = description;
	}
	
	public void setPosterSource(String posterUrl) {
		poster = new URLResource(posterUrl);
	}
	
	public void setPersistentPoster(boolean isPersistent){
		persistentPoster = isPersistent;
	}
	
	/**
	 * Removes only the first track equal to the argument; a track not in the list leaves it
	 * unchanged.
	 */
	public void removeTrack(Track track){
		if(tracks.contains(track)){
			tracks.remove(track);
		}
	}
	
	/**
	 * Returns the live list, so callers can add or remove tracks without going through this class.
	 */
	public List<Track> getTracks(){
		return tracks;
	}
	
	public MediaSourceType getType(){
		return type;
	}

	/**
	 * Null unless the type is PROGRESSIVE; the DASH, HLS and Smooth getters likewise return null
	 * for any other type.
	 */
	public List<ProgressiveSource> getProgressiveSources() {
		return progressiveSources;
	}
	
	public DASHSource getDashSource(){
		return dashSource;
	}
	
	public HLSSource getHlsSource(){
		return hlsSource;
	}
	
	public SmoothSource getSmoothSource(){
		return smoothSource;
	}

	public void addDRMConfiguration(DRMConfiguration configuration) {
		drmConfigurations.add(configuration);
	}
	
	/**
	 * Builds the configuration through DRMConfiguration.Builder. If build throws p_2, the
	 * exception goes to a_2.a, nothing is added and null is returned, so callers must check the
	 * result. A null uuid reaches the uuid.toString call inside build.
	 */
	public DRMConfiguration addDRMConfiguration(UUID uuid, String licenseUrl){
		DRMConfiguration drmConfig = null;
		try {
			drmConfig = new DRMConfiguration.Builder().licenseUrl(licenseUrl)
				.uuid(uuid).build();
			drmConfigurations.add(drmConfig);
		} catch (p_2 e) {
			a_2.a(e);
		}

		return drmConfig;
	}

	/**
	 * Replaces the default labeling configuration created by the constructors; a null argument is
	 * stored as it is.
	 */
	public void setLabelingConfiguration(LabelingConfiguration configuration){
		this.labelingConfiguration = configuration;
	}
	
	public LabelingConfiguration getLabelingConfiguration(){
		return this.labelingConfiguration;
	}
	
	public ArrayList<DRMConfiguration> getDrmConfigurations() {
		return drmConfigurations;
	}

	/**
	 * Scans in insertion order and returns the first configuration whose UUID equals the argument,
	 * so among duplicates the earliest added wins. Returns null when none match.
	 */
	public DRMConfiguration getDrmConfiguration(UUID uuid){
		for(DRMConfiguration config : drmConfigurations){
			if(config.getUuid().equals(uuid)){
				return config;
			}
		}
		return null;
	}
	
	public void setVrConfiguration(VRConfiguration vrConfiguration){
		c_2.a(vrConfiguration);
		this.vrConfiguration = vrConfiguration;
	}
	
	public VRConfiguration getVrConfiguration(){
		return this.vrConfiguration;
	}

	public URLResource getPosterSource(){
		return poster;
	}
	
	public boolean isPosterPersistent(){
		return persistentPoster;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	public void setVideoCodecPriority(String[] codec){
		videoCodecPriority = codec;
	}
	
	public void setAudioCodecPriority(String[] codec){
		audioCodecPriority = codec;
	}
	
	public String[] getVideoCodecPriority(){
		return videoCodecPriority;
	}
	
	public String[] getAudioCodecPriority(){
		return audioCodecPriority;
	}
}
