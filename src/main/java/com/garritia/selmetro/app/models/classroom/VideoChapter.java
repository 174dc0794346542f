package com.garritia.selmetro.app.models.classroom;

/**
 * A chapter of a classroom video (written from ClassroomVideos, which only keeps a list of them).
 */
public final class VideoChapter {
}
