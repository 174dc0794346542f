/*
 * Gson TypeToken subclass that captures the Post type for generic deserialization.
 */
package com.garritia.selmetro.app.activity.classroom;

import app.model2.Post;

public final class VideoResponseHandler extends com.google.gson.reflect.TypeToken<Post> {
}
