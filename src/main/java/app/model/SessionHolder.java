/*
 * One shared instance holding a mutable session string, null until set.
 */
package app.model;

public final class SessionHolder
{
    public static final SessionHolder INSTANCE = new SessionHolder();
    public String session;
}
