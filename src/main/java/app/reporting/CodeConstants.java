/*
 * Holds a fixed list of seven integer codes as supportedCodes.
 */
package app.reporting;

import collections.ListUtils;

import java.util.List;

public final class CodeConstants {

    public static final List<Integer> supportedCodes = ListUtils.listOf(new Integer[]{1304, 5120, 5114, 6120, 5124, 5130, 5110});
}
