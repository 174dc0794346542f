/*
 * Holds a call session's Context, MaterialType and four strings, plus a ProtectedDocument in the
 * second form, and draws a random sessionCode on each construction.
 */
package app.model;

import android.content.Context;

import java.util.Random;

import app.model3.ProtectedDocument;
import app.preferences.MaterialType;

public final class CallSession
{
    public Context context;
    public String name, kind, channel, note;
    public ProtectedDocument document;
    public MaterialType materialType;

    public int sessionCode;

    public CallSession(Context context, MaterialType materialType, String type, String channel,
                       String note, String sessionCode)
    {
        this.context = context;
        // Each string lands one field along from its parameter name: type in name, channel in
        // kind, note in channel, and the String sessionCode in note, so the int sessionCode field
        // is never taken from the caller.
        this.name = type;
        this.kind = channel;
        this.channel = note;
        this.note = sessionCode;

        this.materialType = materialType;

        // four-digit code between 1000 and 9998
        Random random = new Random();
        this.sessionCode = random.nextInt(8999) + 1000;
    }

    public CallSession(Context context, String type, String channel, String note,
                       String sessionCode, MaterialType materialType, ProtectedDocument protectedDocument)
    {
        this.context = context;
        this.name = type;
        this.kind = channel;
        this.channel = note;
        this.note = sessionCode;

        this.materialType = materialType;

        Random random = new Random();
        // A fresh Random is made per instance and codes are not compared with other sessions, so
        // two sessions can get the same code.
        this.sessionCode = random.nextInt(8999) + 1000;

        document = protectedDocument;
    }
}
