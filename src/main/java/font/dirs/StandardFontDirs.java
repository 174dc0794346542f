/*
 * Supplies Unix-style font directories: the user's home .fonts first, then four fixed system
 * paths, in a new array on each call.
 */
package font.dirs;

import fonts.PlatformFontDirs;

public final class StandardFontDirs extends PlatformFontDirs {

    @Override
    public final String[] getNames() {
        return new String[]{
                System.getProperty("user.home") + "/.fonts",
                "/usr/local/fonts",
                "/usr/local/share/fonts",
                "/usr/share/fonts",
                "/usr/X11R6/lib/X11/fonts"
        };
    }
}
