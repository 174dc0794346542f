/*
 * Returns one font directory, /system/fonts, in a new array on each call.
 */
package font.dirs;

import fonts.PlatformFontDirs;

public final class SystemFontDirs extends PlatformFontDirs {

    @Override
    public final String[] getNames() {
        return new String[]{"/system/fonts"};
    }
}
