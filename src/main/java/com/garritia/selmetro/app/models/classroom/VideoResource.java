package com.garritia.selmetro.app.models.classroom;

/**
 * A resource attached to a classroom video (written from ClassroomVideos.addResource): its label,
 * its address, and whether that address is set.
 */
public final class VideoResource {
	public final String label;
	public final String url;
	public final boolean available;

	public VideoResource(String label, String url, boolean available) {
		this.label = label;
		this.url = url;
		this.available = available;
	}
}
