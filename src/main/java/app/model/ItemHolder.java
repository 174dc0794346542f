/*
 * Holds a PendingRequest kind, an argument string, an Android Context and a list of strings.
 */
package app.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.preferences.PendingRequest;

public final class ItemHolder
{
    public PendingRequest kind;
    public String context;
    public Context appContext;
    public List<String> items = new ArrayList<>();

    public ItemHolder(Context context, PendingRequest type, String argument, ArrayList list)
    {

        this.appContext = context;
        // The argument string goes into context and the Context into appContext, so getContext
        // returns the string.
        this.context = argument;
        this.kind = type;
        // The passed list replaces the initial empty one, unchecked, so null leaves items null.
        this.items = list;
    }

    public final String getContext()
    {
        return this.context;
    }

    public final PendingRequest getKind()
    {
        return this.kind;
    }

}
