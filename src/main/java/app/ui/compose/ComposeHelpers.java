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

import app.ui.compose.f_2;
import kotlin.jvm.internal.Intrinsics;

import app.di2.AppComponent;
import app.formui.FormViewModel;

import i1.m0_2;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import okhttp3.ResponseBody;

import qq.n1_2;
import qq.o0;
import qq.q1_2;
import qq.z1_2;

import tq.u0_2;
import tq.v0_2;

import z1.f1_2;
import z1.f1_2$a;

/**
 * Both interfaces and the ViewModel factory are served by the same instances; the constructors
 * keep no state.
 */
public final class ComposeHelpers implements sc.d_2, hd.m_2, or.f_2, ViewModelProvider.Factory {
    public static m1.c_2 cachedCloseIcon = null;
    public static final int[] shimmerAttrs = {
            R.attr.shimmer_auto_start, R.attr.shimmer_base_alpha, R.attr.shimmer_base_color,
            R.attr.shimmer_clip_to_children, R.attr.shimmer_colored, R.attr.shimmer_direction,
            R.attr.shimmer_dropoff, R.attr.shimmer_duration, R.attr.shimmer_fixed_height,
            R.attr.shimmer_fixed_width, R.attr.shimmer_height_ratio, R.attr.shimmer_highlight_alpha,
            R.attr.shimmer_highlight_color, R.attr.shimmer_intensity, R.attr.shimmer_repeat_count,
            R.attr.shimmer_repeat_delay, R.attr.shimmer_repeat_mode, R.attr.shimmer_shape,
            R.attr.shimmer_tilt, R.attr.shimmer_width_ratio};
    /**
     * Every entry is one of the word sizes encodeBitMatrix accepts (4, 6, 8, 10 or 12).
     */
    public static final int[] wordSizes = {
            4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10,
            10, 10, 10, 10, 10, 10, 10,
            10, 10, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12
    };
    public static final ComposeHelpers instance = new ComposeHelpers();
    public static final ComposeHelpers defaultInstance = new ComposeHelpers();
    public static final vq.u_2 conditionFalse = new vq.u_2("CONDITION_FALSE");

    public ComposeHelpers() {
    }

    /**
     * The arguments are only checked for null; nothing is stored.
     */
    public ComposeHelpers(a0.j endState, a0.g_2 endReason) {
        Intrinsics.checkNotNullParameter(endState, "endState");
        Intrinsics.checkNotNullParameter(endReason, "endReason");
    }

    /**
     * Packs dataBits into words of wordSize bits, most significant bit first, and lets p5.j fill
     * the words after the message. The words are then written after startPad zero bits, so the
     * result is exactly totalBits long. totalBits must be at least dataBits.b, or the word array
     * is too short.
     */
    public static pd.a_2 encodeBitMatrix(pd.a_2 dataBits, int totalBits, int wordSize) {
        int messageLength = dataBits.b / wordSize;
        // Only word sizes 4, 6, 8, 10 and 12 have a field; any other size leaves it null and ends
        // in the exception below.
        qd.a_2 field = wordSize != 4 ? wordSize != 6 ? wordSize != 8 ? wordSize != 10 ? wordSize != 12 ? null : qd.a_2.g : qd.a_2.h : qd.a_2.l : qd.a_2.i : qd.a_2.j;
        if (field != null) {
            p5.j rsEncoder = new p5.j(field);
            int[] messageAndECWords = new int[totalBits / wordSize];
            // Trailing data bits that do not fill a whole word are dropped by the integer
            // division.
            for (int wordIndex = 0; wordIndex < dataBits.b / wordSize; wordIndex++) {
                int value = 0;
                for (int bit = 0; bit < wordSize; bit++) {
                    value |= dataBits.d((wordIndex * wordSize) + bit) ? 1 << ((wordSize - bit) - 1) : 0;
                }
                messageAndECWords[wordIndex] = value;
            }
            // The first argument counts the words that follow the message: with 8 words in all and
            // 5 message words it is 3.
            rsEncoder.a(messageAndECWords.length - messageLength, messageAndECWords);
            // Bits that do not fill a word are emitted first as zeros: totalBits 50 with wordSize
            // 6 gives 8 words and 2 leading zeros.
            int startPad = totalBits % wordSize;
            pd.a_2 outputBits = new pd.a_2();
            outputBits.b(0, startPad);
            for (int word : messageAndECWords) {
                outputBits.b(word, wordSize);
            }
            return outputBits;
        }
        throw new IllegalArgumentException("Unsupported word size ".concat(String.valueOf(wordSize)));
    }

    /**
     * Built on the first call and reused after that. The cache is not synchronized, so two
     * concurrent first calls may each build an icon.
     */
    public static final m1.c_2 getRoundedCloseIcon() {
        m1.c_2 imageVector = cachedCloseIcon;
        if (imageVector != null) {
            return imageVector;
        }
        m1.c_2.a_2 builder = new m1.c_2.a_2("Rounded.Close");
        int defaultValue = m1.n_2.a;
        m0_2 solidColor = new m0_2(i1.t_2.b_6);
        m1.d_2 pathBuilder = new m1.d_2();
        pathBuilder.f(18.3f, 5.71f);
        pathBuilder.b(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
        pathBuilder.d(12.0f, 10.59f);
        pathBuilder.d(7.11f, 5.7f);
        pathBuilder.b(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
        pathBuilder.b(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
        pathBuilder.d(10.59f, 12.0f);
        pathBuilder.d(5.7f, 16.89f);
        pathBuilder.b(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
        pathBuilder.b(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
        pathBuilder.d(12.0f, 13.41f);
        pathBuilder.e(4.89f, 4.89f);
        pathBuilder.b(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
        pathBuilder.b(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
        pathBuilder.d(13.41f, 12.0f);
        pathBuilder.e(4.89f, -4.89f);
        pathBuilder.b(0.38f, -0.38f, 0.38f, -1.02f, 0.0f, -1.4f);
        pathBuilder.a();
        m1.c_2.a_2.c(builder, pathBuilder.a, solidColor);
        m1.c_2 builtIcon = builder.d();
        cachedCloseIcon = builtIcon;
        return builtIcon;
    }

    public static EdgeEffect createEdgeEffect(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The platform EdgeEffect constructor is used below API 31; at 31 and above, creation goes
        // through c0.e_2.
        return Build.VERSION.SDK_INT >= 31 ? c0.e_2.a.a(context, null) : new EdgeEffect(context);
    }

    public static float getEdgeEffectDistance(EdgeEffect edgeEffect) {
        Intrinsics.checkNotNullParameter(edgeEffect, "<this>");
        // Pull distance is only read at API 31 and above; older devices always report 0.
        if (Build.VERSION.SDK_INT >= 31) {
            return c0.e_2.a.b(edgeEffect);
        }
        return 0.0f;
    }

    public static void onPullDistance(EdgeEffect edgeEffect, float deltaDistance) {
        Intrinsics.checkNotNullParameter(edgeEffect, "<this>");
        if (Build.VERSION.SDK_INT >= 31) {
            c0.e_2.a.c(edgeEffect, deltaDistance, 0.0f);
        } else {
            edgeEffect.onPull(deltaDistance, 0.0f);
        }
    }

    /**
     * fraction is not clamped: 0 gives start, 1 gives stop, and values outside that range
     * extrapolate.
     */
    public static final float lerp(float start, float stop, float fraction) {
        return (stop * fraction) + (start * (1 - fraction));
    }

    /**
     * The float's bits fill the high 32 bits and the flag sets bit 0. For 1.0f with true this is
     * 0x3F80000000000001.
     */
    public static final long packFloatBool(float value, boolean flag) {
        return (flag ? 1L : 0L) | ((long) Float.floatToIntBits(value) << 32);
    }

    public static Object firstOrDefault(AbstractCollection abstractCollection, String defaultValue) {
        Iterator it = abstractCollection.iterator();
        return it.hasNext() ? it.next() : defaultValue;
    }

    /**
     * Throws NoSuchElementException when empty: directly for a List, or from the first next() call
     * for other iterables.
     */
    public static Object lastElement(Iterable iterable) {
        if (iterable instanceof List) {
            List list = (List) iterable;
            if (list.isEmpty()) {
                throw new NoSuchElementException();
            }
            return list.get(list.size() - 1);
        }
        Iterator it = iterable.iterator();
        Object element;
        do {
            element = it.next();
        } while (it.hasNext());
        return element;
    }

    /**
     * Returns null when the session gives no key status. A missing or non-numeric entry becomes
     * -9223372036854775807 in its slot of the pair.
     */
    public static Pair getRemainingDurations(o5.d_2 session) {
        Map<String, String> keyStatus = session.h();
        if (keyStatus == null) {
            return null;
        }
        long playbackDuration = -9223372036854775807L;
        long licenseDuration;
        try {
            String value = keyStatus.get("LicenseDurationRemaining");
            if (value != null) {
                licenseDuration = Long.parseLong(value);
            } else {
                licenseDuration = -9223372036854775807L;
            }
        } catch (NumberFormatException e) {
            licenseDuration = -9223372036854775807L;
        }
        Long license = licenseDuration;
        try {
            String value = keyStatus.get("PlaybackDurationRemaining");
            if (value != null) {
                playbackDuration = Long.parseLong(value);
            }
        } catch (NumberFormatException e) {
            // a value that is not a number keeps the fallback
        }
        Long playback = playbackDuration;
        return new Pair<>(license, playback);
    }

    public static final qq.d0_2 getViewModelScope(p4.w viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "<this>");
        // This key must match the one written below, so a later call finds the stored scope.
        qq.d0_2 tag = (qq.d0_2) viewModel.getTag("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
        if (tag != null) {
            return tag;
        }
        n1_2 job = b0.j.o();
        wq.c_2 dispatcher = o0.a;
        rn.f_2 context = job.A(vq.m_2.a.A0());
        Object scope = viewModel.setTagIfAbsent("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY", new p4.b_2(context));
        Intrinsics.checkNotNullExpressionValue(scope, "setTagIfAbsent(\n        \u2026Main.immediate)\n        )");
        return (qq.d0_2) scope;
    }

    public static final boolean isPointInShape(i1.b0_2 outline, float x, float y) {
        // Tests a 0.01-wide square centered on the point against the outline. The point counts as
        // inside when the combined path is not empty.
        h1.d_2 rect = new h1.d_2(x - 0.005f, y - 0.005f, x + 0.005f, y + 0.005f);
        i1.h_2 path = a1.k_2.i();
        path.m(rect);
        i1.h_2 path2 = a1.k_2.i();
        path2.i(outline, path, 1);
        boolean isEmpty = path2.n();
        path2.reset();
        path.reset();
        return !isEmpty;
    }

    /**
     * radius packs the x and y radii. A zero radius makes the ratio infinite or NaN, and either
     * one compares as outside.
     */
    public static final boolean isInsideEllipse(float x, float y, float centerX, float centerY, long radius) {
        float dx = x - centerX;
        float dy = y - centerY;
        float radiusX = h1.a_2.b(radius);
        float radiusY = h1.a_2.c(radius);
        return ((dy * dy) / (radiusY * radiusY)) + ((dx * dx) / (radiusX * radiusX)) <= 1.0f;
    }

    public static final z1_2 launchSharingJob(qq.d0_2 scope, rn.f_2 context, tq.f_2 upstream, tq.k0_2 shared, v0_2 started, Object initialValue) {
        qq.e0_2 start;
        // Only the started value equal to v0_2.a_2.a starts with DEFAULT; every other strategy
        // starts with UNDISPATCHED.
        if (Intrinsics.areEqual(started, v0_2.a_2.a)) {
            start = qq.e0_2.DEFAULT;
        } else {
            start = qq.e0_2.UNDISPATCHED;
        }
        tq.g0_2 block = new tq.g0_2(started, upstream, shared, initialValue, null);
        rn.f_2 newContext = qq.y_2.b(scope, context);
        z1_2 coroutine;
        if (start.isLazy()) {
            coroutine = new q1_2(newContext, block);
        } else {
            coroutine = new z1_2(newContext, true);
        }
        start.invoke(block, coroutine, coroutine);
        return coroutine;
    }

    public static d1.i_2 createAlignmentLineModifier(w1.h_2 alignmentLine, float before, float after, int mask) {
        // Bit 2 of mask replaces before with NaN and bit 4 replaces after with NaN, whatever
        // values were passed.
        float beforeValue = (mask & 2) != 0 ? Float.NaN : before;
        float afterValue = (mask & 4) != 0 ? Float.NaN : after;
        Intrinsics.checkNotNullParameter(alignmentLine, "alignmentLine");
        f1_2$a inspectorInfo = f1_2.a_5;
        return new e0.b_2(alignmentLine, beforeValue, afterValue);
    }

    /**
     * The list must be sorted by effective location, where a negative offset has size added.
     * Returns the matching index, or -(insertion point + 1) when there is no match.
     */
    public static final int binarySearchIndex(ArrayList arrayList, int location, int size) {
        int high = arrayList.size() - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int offset = ((s0.c_2) arrayList.get(mid)).a;
            // negative offsets are counted from the end
            if (offset < 0) {
                offset += size;
            }
            int comparison = Intrinsics.compare(offset, location);
            if (comparison < 0) {
                low = mid + 1;
            } else {
                if (comparison <= 0) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return -(low + 1);
    }

    public static final void updateKeyed(s0.g_2 composer, Object key, kotlin.jvm.functions.Function2 block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // The block runs again whenever composer.g() is true or the stored value differs from key.
        if (composer.g() || !Intrinsics.areEqual(composer.u(), key)) {
            composer.n(key);
            composer.C(key, block);
        }
    }

    /**
     * Elements above index to are removed only when they match. The indices from to - 1 down to
     * from are then removed without testing. Walking downward means a removal never shifts an
     * index still to be visited.
     */
    public static void removeMatching(List list, hc.j predicate, int from, int to) {
        int end = to;
        for (int index = list.size() - 1; index > end; index--) {
            if (predicate.apply(list.get(index))) {
                list.remove(index);
            }
        }
        while (true) {
            end--;
            if (end < from) {
                return;
            } else {
                list.remove(end);
            }
        }
    }

    /**
     * Splits bitArray into words of wordSize bits and reads positions past the end as ones. mask
     * covers every bit but the lowest: 62 (111110) for wordSize 6.
     */
    public static pd.a_2 applyMaskBits(int wordSize, pd.a_2 bitArray) {
        pd.a_2 output = new pd.a_2();
        int size = bitArray.b;
        int mask = (1 << wordSize) - 2;
        int position = 0;
        while (position < size) {
            int word = 0;
            for (int bit = 0; bit < wordSize; bit++) {
                int index = position + bit;
                if (index >= size || bitArray.d(index)) {
                    word |= 1 << ((wordSize - 1) - bit);
                }
            }
            int masked = word & mask;
            // words of all ones or all zeros get a stuffed bit, so one input bit is read again
            if (masked == mask) {
                // With wordSize 6, both 111111 and 111110 are written as 111110.
                output.b(masked, wordSize);
                position--;
            } else if (masked == 0) {
                position--;
                // With wordSize 6, both 000000 and 000001 are written as 000001.
                output.b(word | 1, wordSize);
            } else {
                output.b(word, wordSize);
            }
            position += wordSize;
        }
        return output;
    }

    // each node takes five ints in the array
    public static final int getNodeCount(int node, int[] nodes) {
        // The low 26 bits of int 1 hold the count (67108863 is 2^26 - 1); bits 26 and up hold
        // flags.
        return nodes[(node * 5) + 1] & 67108863;
    }

    public static final boolean hasBit26(int node, int[] nodes) {
        return (nodes[(node * 5) + 1] & 67108864) != 0;
    }

    public static final boolean hasBit28(int node, int[] nodes) {
        return (nodes[(node * 5) + 1] & 0x10000000) != 0;
    }

    /**
     * For 0 to 7 the result is the number of set bits. Any other value, including a negative one,
     * gives 3.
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

    public static final int insertionIndex(ArrayList arrayList, int location, int size) {
        int index = binarySearchIndex(arrayList, location, size);
        if (index < 0) {
            index = -(index + 1);
        }
        return index;
    }

    public static final int getNodeSize(int node, int[] nodes) {
        int base = node * 5;
        // The shift is arithmetic, so a set bit 31 gives a negative value, which counts as 3.
        return nodes[base + 4] + toLayoutCategory(nodes[base + 1] >> 28);
    }

    public static final void setNodeSize(int node, int value, int[] nodes) {
        if (value < 0) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // This writes int 3 of the node, the same int getNodeOffset reads.
        nodes[(node * 5) + 3] = value;
    }

    public static final void setNodeCount(int node, int value, int[] nodes) {
        // 67108863 itself is rejected, so the all-ones pattern is never stored. The upper six bits
        // are kept.
        if (value < 0 || value >= 67108863) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        int index = (node * 5) + 1;
        nodes[index] = (nodes[index] & (-67108864)) | value;
    }

    /**
     * sorted must be ascending. With duplicates, any matching index may be returned; a miss gives
     * -(insertion point + 1).
     */
    public static final int binarySearchNode(int value, int[] sorted) {
        int high = sorted.length - 1;
        int low = 0;
        while (low <= high) {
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
        return -(low + 1);
    }

    /**
     * Halves the search width at each step. 0x80 gives 7, and 0 alone gives -1.
     */
    public static final int trailingZeros(long value) {
        int count = 0;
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
            return -1;
        }
        return count;
    }

    public static final Rect toAndroidRect(h1.d_2 rect) {
        Intrinsics.checkNotNullParameter(rect, "<this>");
        // Each edge is truncated toward zero, not rounded.
        return new Rect((int) rect.a, (int) rect.b_6, (int) rect.c, (int) rect.d);
    }

    public static final u0_2 toChannelFlow(tq.f_2 flow) {
        sq.f_2.h0.getClass();
        int CHANNEL_DEFAULT_CAPACITY = sq.f_2.a_2.b;
        int atLeastOne = 1;
        // The capacity is at least 1 before one is subtracted, so a default of 64 gives 63.
        if (1 < CHANNEL_DEFAULT_CAPACITY) {
            atLeastOne = CHANNEL_DEFAULT_CAPACITY;
        }
        int fusionCapacity = atLeastOne - 1;
        if (flow instanceof uq.f_2) {
            uq.f_2 channelFlow = (uq.f_2) flow;
            tq.f_2 upstream = channelFlow.i();
            if (upstream != null) {
                int capacity = channelFlow.b_6;
                // An explicit positive capacity from the fused flow is kept. -3, -2 and 0 fall
                // back to 0, except that -3 and -2 keep the default when the overflow policy is
                // SUSPEND.
                if (capacity != -3 && capacity != -2 && capacity != 0) {
                    fusionCapacity = capacity;
                } else if (channelFlow.c != sq.e_2.SUSPEND || capacity == 0) {
                    fusionCapacity = 0;
                }
                sq.e_2 onBufferOverflow = channelFlow.c;
                rn.f_2 context = channelFlow.a;
                return new u0_2<>(fusionCapacity, context, onBufferOverflow, upstream);
            }
        }
        // A flow that cannot be fused gets the empty context and suspends on overflow.
        return new u0_2<>(fusionCapacity, rn.g_2.a, sq.e_2.SUSPEND, flow);
    }

    public static final d1.i_2 clipToShape(d1.i_2 modifier, i1.j0_2 shape) {
        Intrinsics.checkNotNullParameter(modifier, "<this>");
        Intrinsics.checkNotNullParameter(shape, "shape");
        return f_2.H(modifier, 0.0f, 0.0f, 0.0f, 0.0f, shape, true, 59391);
    }

    public static final d1.i_2 clipToBounds(d1.i_2 modifier) {
        Intrinsics.checkNotNullParameter(modifier, "<this>");
        return f_2.H(modifier, 0.0f, 0.0f, 0.0f, 0.0f, null, true, 61439);
    }

    /**
     * Sets square outlines of half-width 0, 2, 4 and so on below size around center. Six cells at
     * the corners of the square of half-width size are then set.
     */
    public static void setRingPoints(pd.b_2 matrix, int center, int size) {
        for (int offset = 0; offset < size; offset += 2) {
            int low = center - offset;
            int high = center + offset;
            for (int k = low; k <= high; k++) {
                matrix.b(k, low);
                matrix.b(k, high);
                matrix.b(low, k);
                matrix.b(high, k);
            }
        }
        int start = center - size;
        matrix.b(start, start);
        int next = start + 1;
        matrix.b(next, start);
        matrix.b(start, next);
        int end = center + size;
        matrix.b(end, start);
        matrix.b(end, next);
        matrix.b(end, end - 1);
    }

    public static int clamp(int value, int min, int max) {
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

    /**
     * decimals is always 1. Rounding is half up on the tenths digit for positive values: 3.25
     * gives "3.3". Negative values round toward zero: -1.26 gives "-1.2".
     */
    public static final String formatRounded(float value) {
        int decimals = Math.max(1, 0);
        float factor = (float) Math.pow(10.0f, decimals);
        float scaled = value * factor;
        int truncated = (int) scaled;
        float rounded = (scaled - truncated >= 0.5f ? truncated + 1 : truncated) / factor;
        return decimals > 0 ? String.valueOf(rounded) : String.valueOf((int) rounded);
    }

    /**
     * A value that is not a Typeface is returned unchanged. synthesis 1 allows weight and style, 2
     * only weight, 3 only style. Weight is synthesized only when the requested weight reaches the
     * threshold and the font's own weight is below it.
     */
    public static final Object synthesizeTypeface(int synthesis, Object typeface, k2.j font, k2.u_2 requestedWeight, int requestedStyle) {
        Intrinsics.checkNotNullParameter(typeface, "typeface");
        Intrinsics.checkNotNullParameter(font, "font");
        Intrinsics.checkNotNullParameter(requestedWeight, "requestedWeight");
        if (!(typeface instanceof Typeface)) {
            return typeface;
        }
        int style = 0;
        boolean synthesizeWeight;
        if ((synthesis == 1 || synthesis == 2) && !Intrinsics.areEqual(font.b(), requestedWeight)) {
            k2.u_2 weightThreshold = k2.u_2.g;
            synthesizeWeight = requestedWeight.compareTo(weightThreshold) >= 0 && font.b().compareTo(weightThreshold) < 0;
        } else {
            synthesizeWeight = false;
        }
        boolean synthesizeStyle = (synthesis == 1 || synthesis == 3) && requestedStyle != font.c();
        if (!synthesizeStyle && !synthesizeWeight) {
            return typeface;
        }
        Typeface result;
        if (Build.VERSION.SDK_INT < 28) {
            // The style ints follow Typeface: 1 bold, 2 italic, 3 bold italic.
            boolean italic = synthesizeStyle && requestedStyle == 1;
            if (italic && synthesizeWeight) {
                style = 3;
            } else if (synthesizeWeight) {
                style = 1;
            } else if (italic) {
                style = 2;
            }
            result = Typeface.create((Typeface) typeface, style);
        } else {
            // Any aspect that is not synthesized keeps the font's own value.
            int weight = synthesizeWeight ? requestedWeight.a : font.b().a;
            boolean italic = synthesizeStyle ? requestedStyle == 1 : font.c() == 1;
            result = k2.d0_2.a.a((Typeface) typeface, weight, italic);
        }
        Intrinsics.checkNotNullExpressionValue(result, "if (Build.VERSION.SDK_IN\u2026ht, finalFontStyle)\n    }");
        return result;
    }

    public void logInfo() {
        isLoggable(4, "Fabric");
    }

    public boolean isLoggable(int level, String tag) {
        // Levels 4 and above always pass; lower levels depend on Log.isLoggable for the tag.
        return 4 <= level || Log.isLoggable(tag, level);
    }

    @Override
    public Object c() {
        // A LinkedHashMap keeps entries in insertion order.
        return new LinkedHashMap();
    }

    @Override
    public p4.w create(Class modelClass) {
        // modelClass is only null-checked; the result is always a FormViewModel.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        AppComponent appComponent = AppController.appComponent;
        return new FormViewModel(appComponent.getFormRepositoryProvider.get());
    }

    @Override
    public p4.w create(Class modelClass, q4.a_2 extras) {
        return id.t_2.a(this, modelClass, extras);
    }

    public void logDebug() {
        isLoggable(3, "Fabric");
    }

    public void logError() {
        isLoggable(6, "Fabric");
    }

    @Override
    public Object f(Object obj) {
        // The whole body is read as text, and a body that is not a number throws
        // NumberFormatException.
        return Long.valueOf(((ResponseBody) obj).string());
    }

    @Override
    public Object x0(sc.r_2 container) {
        Set set = container.r();
        // create the shared instance once
        if (ed.c_2.a == null) {
            synchronized (ed.c_2.class) {
                if (ed.c_2.a == null) {
                    ed.c_2.a = new ed.c_2();
                }
            }
        }
        return new ed.b_2(set);
    }
}
