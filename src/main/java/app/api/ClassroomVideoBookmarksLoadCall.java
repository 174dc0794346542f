/*
 * Identical in effect to ClassroomVideoBookmarksCall: the string body feeds
 * getClassroomVideoBookmarks, with ApiClient.send handling the call.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class ClassroomVideoBookmarksLoadCall extends Lambda implements Function1 {

    public final ApiClient api;

    @Override
    public final Object invoke(final Object body) {
        // A null body throws here; a non-String body fails the cast in the call below.
        Intrinsics.checkNotNullParameter(body, "body");
        return ApiClient.send(api.api.getClassroomVideoBookmarks((String) body));
    }

    public ClassroomVideoBookmarksLoadCall(final ApiClient api) {
        super(1);
        this.api = api;
    }
}
