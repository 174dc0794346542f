/*
 * A ViewModelProvider.Factory that builds a FormViewModel from the app-wide component, bundled
 * with static helpers. The helpers cover float interpolation and bit packing, first and last
 * collection elements, and a binary search and trailing-zero count. They also cover argument
 * checks, one-decimal rounding and log-level checks. A group of accessors treats an int array as a
 * table of five-int nodes. Slot 1 of each node packs a 26-bit count under flag bits, slot 3 holds
 * an offset and slot 4 a base size.
 */
package app.ui.compose;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.widget.EdgeEffect;

import androidx.lifecycle.ViewModelProvider;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.skeleton.calcium.AppController;

import kotlin.jvm.internal.Intrinsics;

import app.di2.AppComponent;
import app.formui.FormViewModel;


import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;





public final class ComposeHelpers implements ViewModelProvider.Factory {
    public static final int[] shimmerAttrs = {
            R.attr.shimmer_auto_start, R.attr.shimmer_base_alpha, R.attr.shimmer_base_color,
            R.attr.shimmer_clip_to_children, R.attr.shimmer_colored, R.attr.shimmer_direction,
            R.attr.shimmer_dropoff, R.attr.shimmer_duration, R.attr.shimmer_fixed_height,
            R.attr.shimmer_fixed_width, R.attr.shimmer_height_ratio, R.attr.shimmer_highlight_alpha,
            R.attr.shimmer_highlight_color, R.attr.shimmer_intensity, R.attr.shimmer_repeat_count,
            R.attr.shimmer_repeat_delay, R.attr.shimmer_repeat_mode, R.attr.shimmer_shape,
            R.attr.shimmer_tilt, R.attr.shimmer_width_ratio};
    /**
     * Thirty-three entries that never decrease, running from 4 up to 12.
     */
    public static final int[] wordSizes = {
            4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10,
            10, 10, 10, 10, 10, 10, 10,
            10, 10, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12
    };
    /**
     * Two separate instances; the class keeps no per-instance state, so either behaves the same.
     */
    public static final ComposeHelpers instance = new ComposeHelpers();
    public static final ComposeHelpers defaultInstance = new ComposeHelpers();

    public ComposeHelpers() {
    }

    // Compose/zxing Aztec/EdgeEffect members: library code merged here by the minifier, never called by the app

    public static final float lerp(float start, float stop, float fraction) {
        // Example: start 0, stop 10, fraction 0.25 gives 2.5; fractions outside 0..1 extrapolate
        // rather than clamp.
        return (stop * fraction) + (start * (1 - fraction));
    }

    public static final long packFloatBool(float value, boolean flag) {
        // The float's raw bits fill the high 32 bits and the flag sits in bit 0, so bits 1 to 31
        // stay zero.
        return (flag ? 1L : 0L) | ((long) Float.floatToIntBits(value) << 32);
    }

    public static Object firstOrDefault(AbstractCollection abstractCollection, String defaultValue) {
        Iterator it = abstractCollection.iterator();
        // An empty collection yields defaultValue instead of throwing.
        return it.hasNext() ? it.next() : defaultValue;
    }

    public static Object lastElement(Iterable iterable) {
        if (iterable instanceof List) {
            List list = (List) iterable;
            // Lists are read by index in constant time and throw explicitly when empty.
            if (list.isEmpty()) {
                throw new NoSuchElementException();
            }
            return list.get(list.size() - 1);
        }
        Iterator it = iterable.iterator();
        Object element;
        // next() runs before any hasNext() check, so an empty non-list iterable fails inside
        // next(); otherwise every element is walked.
        do {
            element = it.next();
        } while (it.hasNext());
        return element;
    }

    // media3 DRM, coroutine, Compose geometry and Aztec members: library code merged here by the minifier, never called by the app

    // each node takes five ints in the array
    public static final int getNodeCount(int node, int[] nodes) {
        // 67108863 is 2^26 - 1, so this keeps the low 26 bits of slot 1.
        return nodes[(node * 5) + 1] & 67108863;
    }

    public static final boolean hasBit26(int node, int[] nodes) {
        // 67108864 is 1 << 26, the first flag bit just above the count field.
        return (nodes[(node * 5) + 1] & 67108864) != 0;
    }

    public static final boolean hasBit28(int node, int[] nodes) {
        return (nodes[(node * 5) + 1] & 0x10000000) != 0;
    }

    /**
     * Counts the set bits of a value from 0 to 7: 1, 2 and 4 give 1; 3, 5 and 6 give 2; 7, and
     * anything else, gives 3.
     */
    public static final int toLayoutCategory(int value) {
        if (value == 0) {
            return 0;
        }
        if (value == 1 || value == 2 || value == 4) {
            return 1;
        }
        return (value == 3 || value == 5 || value == 6) ? 2 : 3;
    }

    public static final boolean hasBit30(int node, int[] nodes) {
        return (nodes[(node * 5) + 1] & 0x40000000) != 0;
    }

    public static final int getNodeOffset(int node, int[] nodes) {
        return nodes[(node * 5) + 3];
    }

    public static final int getNodeSize(int node, int[] nodes) {
        int base = node * 5;
        // Arithmetic shift leaves bits 28 to 30 when bit 31 is clear; if slot 1 has bits 28 and 30
        // set and slot 4 is 7, the result is 7 + 2 = 9.
        return nodes[base + 4] + toLayoutCategory(nodes[base + 1] >> 28);
    }

    public static final void setNodeSize(int node, int value, int[] nodes) {
        if (value < 0) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // Writes slot 3, the value getNodeOffset returns, while getNodeSize reads slot 4.
        nodes[(node * 5) + 3] = value;
    }

    public static final void setNodeCount(int node, int value, int[] nodes) {
        // Accepts 0 through 67108862, one less than the largest value the 26-bit field holds.
        if (value < 0 || value >= 67108863) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        int index = (node * 5) + 1;
        // -67108864 is the complement of the count mask, so flag bits 26 to 31 survive and only
        // the count is replaced.
        nodes[index] = (nodes[index] & (-67108864)) | value;
    }

    public static final int binarySearchNode(int value, int[] sorted) {
        int high = sorted.length - 1;
        int low = 0;
        while (low <= high) {
            // Unsigned shift keeps the midpoint correct even if low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = sorted[mid];
            if (value > midValue) {
                low = mid + 1;
            } else {
                if (value >= midValue) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        // A miss returns -(insertion point + 1); for {2, 5, 9} and value 6 the loop ends with low
        // 2, giving -3.
        return -(low + 1);
    }

    public static final int trailingZeros(long value) {
        int count = 0;
        // Halves the search width each step; for 64 the 4-bit step shifts once (count 4), then bit
        // 2 is found, giving 6.
        if ((value & 4294967295L) == 0) {
            value >>= 32;
            count = 32;
        }
        if ((value & 65535) == 0) {
            value >>= 16;
            count += 16;
        }
        if ((value & 255) == 0) {
            value >>= 8;
            count += 8;
        }
        if ((value & 15) == 0) {
            value >>= 4;
            count += 4;
        }
        if ((value & 1) == 0) {
            if ((value & 2) != 0) {
                return count + 1;
            }
            if ((value & 4) != 0) {
                return count + 2;
            }
            if ((8 & value) != 0) {
                return 3 + count;
            }
            // Reached only for zero, which has no set bit.
            return -1;
        }
        return count;
    }

    // Compose/coroutine flow and Aztec members: library code merged here by the minifier, never called by the app

    public static int clamp(int value, int min, int max) {
        // With min above max, values below min give min and all others give max.
        return (value >= min && value <= max) ? value : value < min ? min : max;
    }

    public static void require(boolean condition, String message) {
        if (condition) {
            return;
        }
        throw new IllegalArgumentException(message);
    }

    public static void requireNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static void requireNonNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    public static final String formatRounded(float value) {
        // decimals is always 1, so factor is 10.
        int decimals = Math.max(1, 0);
        float factor = (float) Math.pow(10.0f, decimals);
        float scaled = value * factor;
        int truncated = (int) scaled;
        // Rounds half up via truncation toward zero: 1.26 scales to about 12.6 and becomes 1.3,
        // but -1.26 becomes -1.2.
        float rounded = (scaled - truncated >= 0.5f ? truncated + 1 : truncated) / factor;
        return decimals > 0 ? String.valueOf(rounded) : String.valueOf((int) rounded);
    }

    // Compose font synthesis: library code merged here by the minifier, never called by the app

    public void logInfo() {
        isLoggable(4, "Fabric");
    }

    public boolean isLoggable(int level, String tag) {
        // Levels of 4 (Log.INFO) and above pass without asking Log, so only the debug check
        // consults the tag's configured level.
        return 4 <= level || Log.isLoggable(tag, level);
    }

    @Override
    public androidx.lifecycle.ViewModel create(Class modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // The static component must already be set, or reading its provider throws a
        // NullPointerException.
        AppComponent appComponent = AppController.appComponent;
        // Each call builds a fresh FormViewModel, whatever class was requested.
        return new FormViewModel(appComponent.contentApiProvider.get());
    }

    public void logDebug() {
        isLoggable(3, "Fabric");
    }

    public void logError() {
        isLoggable(6, "Fabric");
    }

    // Retrofit converter and Firebase component factory: library code merged here by the minifier, never called by the app
}
