/*
 * Holds a download specification as an ordered list of string key/value pairs, built by parsing a
 * JSON spec text and passed between Android components as a Parcelable. parse reads eight required
 * string fields plus a nested position map, normalises that map's keys and stores everything in a
 * fixed order. parseFromResponse first pulls the spec text out of a media3 Download's request
 * data. getValue looks entries up by key, and writeToParcel and the Parcel constructor must write
 * and read the same count-then-pairs layout.
 */
package app.offline;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ralronia.AegisUtils;

public final class DownloadSpec implements Parcelable {
    public static final class KeyValue {
        public final String key;
        public final String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Order matters: parse appends the eight dss fields first and dss.pos last, and parcelling
     * keeps that order.
     */
    public final List<KeyValue> entries;

    public DownloadSpec(ArrayList<KeyValue> entries) {
        this.entries = entries;
    }

    /**
     * Each getString throws JSONException when its key is missing, so all nine keys, dss.pos
     * included, are required.
     */
    public static DownloadSpec parse(String dlspec) throws JSONException {
        JSONObject dlspecJson = new JSONObject(dlspec);
        String mid = dlspecJson.getString("dss.mid");
        String loc = dlspecJson.getString("dss.loc");
        String type = dlspecJson.getString("dss.type");
        String meta = dlspecJson.getString("dss.meta");
        String manifest = dlspecJson.getString("dss.manf");
        String license = dlspecJson.getString("dss.lic");
        String licTokenParams = dlspecJson.getString("dss.lictokenparams");
        String dlOpts = dlspecJson.getString("dss.dlopts");
        final ArrayList<KeyValue> entries = new ArrayList<>();
        JSONObject keys = new JSONObject();
        entries.add(new KeyValue("dss.mid", mid));
        entries.add(new KeyValue("dss.loc", loc));
        entries.add(new KeyValue("dss.type", type));
        entries.add(new KeyValue("dss.meta", meta));
        entries.add(new KeyValue("dss.manf", manifest));
        entries.add(new KeyValue("dss.lic", license));
        entries.add(new KeyValue("dss.lictokenparams", licTokenParams));
        entries.add(new KeyValue("dss.dlopts", dlOpts));
        // dss.pos holds a JSON object encoded as a string, so it is parsed a second time.
        JSONObject inputKeys = new JSONObject(dlspecJson.getString("dss.pos"));
        Iterator<String> itr = inputKeys.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            // Keys must look like prefix_number: a key without an underscore throws
            // ArrayIndexOutOfBoundsException and a non-numeric second part throws
            // NumberFormatException. For example x_07 gives index 7, while a_b_3 fails because the
            // part at [1] is b.
            int index = Integer.parseInt(key.split("_")[1]);
            String kid = inputKeys.getString(key);
            // Negative indexes, and key ids that AegisUtils.isNullOrEmpty accepts, are dropped
            // rather than failing the parse.
            if (index < 0 || AegisUtils.isNullOrEmpty(kid)) continue;
            // Keys are renamed to h_ plus the parsed index, so x_07 becomes h_7; two input keys
            // with the same index keep whichever is put last.
            String itemKey = "h_" + String.valueOf(index);
            keys.put(itemKey, kid);
        }
        // The normalised map is stored back as a JSON string under dss.pos.
        String keysJson = keys.toString();
        entries.add(new KeyValue("dss.pos", keysJson));
        return new DownloadSpec(entries);
    }

    /**
     * Failures in the first two steps are swallowed and leave dlspec null; a failure of the final
     * parse call is reported through OfflineDatabase with the dlspec text, and null is returned.
     */
    public static DownloadSpec parseFromResponse(androidx.media3.exoplayer.offline.Download item, Context context) {
        JSONObject json = null;
        try {
            // request.data is decoded as UTF-8 JSON that holds the spec text under the dlspec key.
            json = new JSONObject(new String(item.request.data, java.nio.charset.StandardCharsets.UTF_8));
        } catch (JSONException | NullPointerException e) {
            Log.getStackTraceString(e);
        }
        String dlspec = null;
        if (json != null) {
            try {
                dlspec = json.getString("dlspec");
            } catch (JSONException | NullPointerException e) {
                Log.getStackTraceString(e);
            }
        }
        try {
            return DownloadSpec.parse(dlspec);
        } catch (JSONException | NullPointerException | ArrayIndexOutOfBoundsException
                | NumberFormatException e) {
            Log.getStackTraceString(e);
            OfflineDatabase.getInstance(context).reportErrorAsync(true, dlspec, e);
        }
        return null;
    }

    /**
     * Linear scan returning the value of the first matching entry, or null when the key is absent.
     */
    public String getValue(String key) {
        for (KeyValue kv : entries) {
            if (kv.key.equals(key)) {
                return kv.value;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout is the entry count followed by a key and a value per entry; the Parcel
        // constructor reads them back in this same order.
        dest.writeInt(entries.size());
        for (KeyValue kv : entries) {
            dest.writeString(kv.key);
            dest.writeString(kv.value);
        }
    }

    public static final Creator<DownloadSpec> CREATOR = new Creator<DownloadSpec>() {
        @Override
        public DownloadSpec createFromParcel(Parcel source) {
            return new DownloadSpec(source);
        }

        @Override
        public DownloadSpec[] newArray(int size) {
            return new DownloadSpec[size];
        }
    };

    public DownloadSpec(Parcel in) {
        int size = in.readInt();
        this.entries = new ArrayList<>();
        for (int i = 0; i < size; ++i ) {
            String key = in.readString();
            String value = in.readString();
            this.entries.add(new KeyValue(key, value));
        }
    }
}
