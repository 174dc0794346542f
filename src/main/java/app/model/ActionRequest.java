/*
 * Holds one request's Context, two strings, MaterialType, priority and ProtectedDocument as public
 * mutable fields; attempts starts at 0 and the constructor leaves it there.
 */
package app.model;

import android.content.Context;

import app.preferences.MaterialType;
import app.model3.ProtectedDocument;

public final class ActionRequest
{
    public Context context;
    public String title, message;
    public MaterialType materialType;
    public int priority = 0;
    public int attempts = 0;
    public ProtectedDocument document;

    public ActionRequest(Context session, String url, String testUniqueId, MaterialType materialType, int priority, ProtectedDocument document)
    {
        this.context = session;
        // The url argument is stored in title and testUniqueId in message.
        this.title = url;
        this.message = testUniqueId;
        this.materialType = materialType;
        this.priority = priority;

        this.document = document;
    }
}
