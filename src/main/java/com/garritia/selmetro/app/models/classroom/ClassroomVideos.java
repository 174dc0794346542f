/*
 * Holds one classroom video's metadata in mutable fields, most of them public, with empty or zero
 * defaults so that most unset values are not null. The constructor fills only title, videoId and
 * thumbnailUrl, and resources are added afterwards through addResource.
 */
package com.garritia.selmetro.app.models.classroom;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public final class ClassroomVideos {

	private enum EnumVideoLikedState {
		LIKED, DISLIKED, NOT_VOTED
	}

	public static final class VideoSection {
		String label;
		List<String> items = new ArrayList<String>();
		Boolean enabled;
		Integer order = -1;

		public VideoSection(String label) {
			this.label = label;
			// These nulls override the field initializers, so a new section has no items list and
			// a null enabled and order.
			this.items = null;
			this.enabled = null;
			this.order = null;
		}
	}

	public String title = "";
	private String subtitle = "";
	private String videoId = "";
	public String thumbnailUrl = "";
	public String subject = "";
	public String teacher = "";
	public String date = "";
	public String duration = "";
	public String notes = "";
	public Boolean isLive = false;
	public Boolean isFree = false;
	private Integer likeCount = 0;
	private Integer dislikeCount = 0;
	public Integer version = 1;
	private EnumVideoLikedState likedState = EnumVideoLikedState.NOT_VOTED;
	public List<String> tags = new ArrayList<String>();
	private List<String> sectionTitles = new ArrayList<String>();
	/**
	 * TreeMap iterates the quality keys in sorted order.
	 */
	public TreeMap<String, String> qualityUrls = new TreeMap<String, String>();
	public List<VideoChapter> chapters = new ArrayList<VideoChapter>();
	public List<String> attachments = new ArrayList<String>();

	private List<VideoSection> sections = new ArrayList<VideoSection>();

	public List<VideoResource> resources = new ArrayList<VideoResource>();

	/**
	 * Unlike the other fields, it has no default and starts out null.
	 */
	public Integer priority;

	public final void addResource(String label, String url) {
		// The third argument is true only when url has a non-whitespace character, so "  " gives
		// false; a null url throws.
		resources.add(new VideoResource(label, url, url.trim().length() > 0));
	}

	public ClassroomVideos(String title, String videoId, String thumbnailUrl) {

		this.title = title;
		this.videoId = videoId;
		this.thumbnailUrl = thumbnailUrl;
	}
}
