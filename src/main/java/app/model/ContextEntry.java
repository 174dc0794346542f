package app.model;

import android.content.Context;

import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import app.preferences.MaterialType;

public final class ContextEntry
{
    public String name;
    public MaterialType type;
    public Context context;

    public ContextEntry(String name, MaterialType type, Context contexts)
    {
        this.name = name;
        this.type = type;
        this.context = contexts;
    }

    /**
     * Replaces the stored Context of every registered entry whose Context has the same class.
     *
     * @param contexts the new Context instance to replace the old one
     */
    public static void updateContext(Context contexts)
    {
        for (ContextEntry contextPriority : HomeScreen.contextEntries)
        {
            // Matching is by exact runtime class, so every entry registered with that class gets
            // the new instance, whatever its name.
            if (contexts.getClass().equals(contextPriority.context.getClass()))
            {
                contextPriority.context = contexts;
            }
        }
    }

    /**
     * Looks up a Context by its registered name.
     *
     * @param name the string identifier used at registration
     * @return the matching Context, or null if none found
     */
    public static Context findContext(String name)
    {
        for (ContextEntry contextPriority : HomeScreen.contextEntries)
        {
            // The first entry with this name wins; later duplicates are never reached. A null name
            // matches nothing.
            if (contextPriority.name.equals(name))
            {
                return contextPriority.context;
            }
        }

        return null;
    }
}
