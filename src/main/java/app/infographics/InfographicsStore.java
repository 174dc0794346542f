/*
 * Holds infographic records and section names as Gson maps them from JSON, together with two
 * lookup maps for use at runtime. InfographicsData carries the parsed lists of Infographic and
 * Section; Infographic exposes its file, icon, title and share details and lets callers change its
 * like flag, like count and view value in place. Section's no-argument constructor supplies an
 * entry with ID -1 named "All". The two maps are public and mutable, and nothing in this class
 * fills or reads them.
 */
package app.infographics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.model.ShareContent;

import app.paging2.PageBuffer;

import com.google.gson.annotations.SerializedName;

public final class InfographicsStore {
    /**
     * Maps a String name to an Integer ID; entries are put and read directly by whoever holds the
     * store.
     */
    public final HashMap<String, Integer> idsByName = new HashMap<>();

    /**
     * Keyed by an Integer; each key has its own PageBuffer of Infographic items.
     */
    public final HashMap<Integer, PageBuffer<InfographicsData.Infographic>> sectionFlows = new HashMap<>();

    /**
     * Top-level parse target for the infographics payload, pairing the item list with the section
     * list.
     */
    public static final class InfographicsData {
        /**
         * These fields are non-final and set by Gson; either list stays null when its key is
         * missing from the JSON.
         */
        @SerializedName("infographics")
        private List<Infographic> infographics;

        @SerializedName("sections")
        private List<Section> sections;

        public String toString() {
            return "InfographicsData(infographics=" + this.infographics + ", sections=" + this.sections + ")";
        }

        public List<Infographic> getInfographics() {
            return this.infographics;
        }

        public List<Section> getSections() {
            return this.sections;
        }

        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof InfographicsData)) {
                return false;
            }
            InfographicsData that = (InfographicsData) other;
            if (!Objects.equals(this.infographics, that.infographics)) {
                return false;
            }
            if (!Objects.equals(this.sections, that.sections)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Combines the two list hashes as 31 * infographics + sections, using 0 for a null
            // sections list; for example, list hashes 5 and 7 give 31*5+7 = 162.
            int hc = 31 * this.infographics.hashCode() + (sections == null ? 0 : sections.hashCode());
            return hc;
        }

        /**
         * One infographic as sent in the JSON; equals compares all thirteen fields, and hashCode
         * folds the same thirteen in the same order.
         */
        public static final class Infographic {
            @SerializedName("file_loc")
            private String fileLoc;

            @SerializedName("file_size")
            private int fileSize;

            @SerializedName("file_type")
            private String fileType;

            @SerializedName("icon_loc")
            private String iconLoc;

            @SerializedName("id")
            private int id;

            @SerializedName("like")
            private boolean like;

            @SerializedName("section_id")
            private int sectionId;

            @SerializedName("share")
            private ShareContent share;

            @SerializedName("status")
            private String status;

            @SerializedName("time")
            private String time;

            @SerializedName("title")
            private String title;

            @SerializedName("total_like")
            private int totalLike;

            @SerializedName("view")
            private String view;

            public String toString() {
                return "Infographic(file_loc=" + this.fileLoc + ", file_size=" + this.fileSize
                    + ", file_type=" + this.fileType + ", icon_loc=" + this.iconLoc
                    + ", id=" + this.id + ", like=" + this.like + ", section_id=" + this.sectionId
                    + ", share=" + this.share + ", status=" + this.status + ", time=" + this.time
                    + ", title=" + this.title + ", total_like=" + this.totalLike + ", view="
                    + this.view + ")";
            }

            public String getFileLoc() {
                return this.fileLoc;
            }

            public String getIconLoc() {
                return this.iconLoc;
            }

            public int getId() {
                return this.id;
            }

            public boolean isLike() {
                return this.like;
            }

            public ShareContent getShare() {
                return this.share;
            }

            public boolean equals(@Nullable Object other) {
                if (this == other) return true;
                if (!(other instanceof Infographic)) {
                    return false;
                }
                Infographic that = (Infographic) other;
                if (!Objects.equals(this.fileLoc, that.fileLoc)) {
                    return false;
                }
                if (this.fileSize != that.fileSize) {
                    return false;
                }
                if (!Objects.equals(this.fileType, that.fileType)) {
                    return false;
                }
                if (!Objects.equals(this.iconLoc, that.iconLoc)) {
                    return false;
                }
                if (this.id != that.id) {
                    return false;
                }
                if (this.like != that.like) {
                    return false;
                }
                if (this.sectionId != that.sectionId) {
                    return false;
                }
                if (!Objects.equals(this.share, that.share)) {
                    return false;
                }
                if (!Objects.equals(this.status, that.status)) {
                    return false;
                }
                if (!Objects.equals(this.time, that.time)) {
                    return false;
                }
                if (!Objects.equals(this.title, that.title)) {
                    return false;
                }
                if (this.totalLike != that.totalLike) {
                    return false;
                }
                if (!Objects.equals(this.view, that.view)) {
                    return false;
                }
                return true;
            }

            public int hashCode() {
                // Each step multiplies the running value by 31 and adds the next field's hash,
                // with int fields adding their own value; with a fileLoc hash of 2 and fileSize 10
                // this first step gives 2*31+10 = 72. Overflow wraps, as int arithmetic does.
                int hc = this.fileLoc.hashCode() * 31 + this.fileSize;
                hc = hc * 31 + this.fileType.hashCode();
                hc = hc * 31 + this.iconLoc.hashCode();
                // Two fields are folded on this line: id is added, then the total is multiplied by
                // 31 again and like adds 1 when true and 0 when false.
                hc = (hc * 31 + this.id) * 31 + (!this.like ? 0 : 1);
                // Same pattern for sectionId and share, so share's own hashCode takes part.
                hc = (hc * 31 + this.sectionId) * 31 + this.share.hashCode();
                hc = hc * 31 + this.status.hashCode();
                hc = hc * 31 + this.time.hashCode();
                hc = hc * 31 + this.title.hashCode();
                hc = hc * 31 + this.totalLike;
                return hc * 31 + this.view.hashCode();
            }

            public String getTitle() {
                return this.title;
            }

            public int getTotalLike() {
                return this.totalLike;
            }

            public String getView() {
                return this.view;
            }

            /**
             * Only ever sets like to true; nothing here clears it, and totalLike is not touched,
             * so callers update the count separately through setTotalLike.
             */
            public void markLiked() {
                this.like = true;
            }

            /**
             * Overwrites the stored count as given; nothing in this class ties the count to the
             * like flag.
             */
            public void setTotalLike(int totalLike) {
                this.totalLike = totalLike;
            }

            /**
             * Replaces the view string; view takes part in equals and hashCode, so changing it
             * alters both, which matters while an Infographic sits in a hash-based collection.
             */
            public void setView(@NonNull String view) {
                this.view = view;
            }
        }

        /**
         * A section ID and display name from the JSON; both fields are final and written only by
         * the constructor or by Gson.
         */
        public static final class Section {
            @SerializedName("section_id")
            private final int sectionId;

            @SerializedName("section_name")
            private final String sectionName;

            /**
             * Gson calls this no-argument constructor before assigning JSON values, so a section
             * whose section_id or section_name is missing keeps -1 or "All"; built directly, it
             * gives the "All" entry with an ID of -1.
             */
            public Section() {
                this.sectionId = -1;
                this.sectionName = "All";
            }

            public String toString() {
                return "Section(ID=" + this.sectionId + ", name=" + this.sectionName + ")";
            }

            public int getSectionId() {
                return this.sectionId;
            }

            public String getSectionName() {
                return this.sectionName;
            }

            public boolean equals(@Nullable Object other) {
                if (this == other) return true;
                if (!(other instanceof Section)) {
                    return false;
                }
                Section section = (Section) other;
                if (this.sectionId != section.sectionId) {
                    return false;
                }
                if (!Objects.equals(this.sectionName, section.sectionName)) {
                    return false;
                }
                return true;
            }

            public int hashCode() {
                // With sectionId -1 the result is -31 plus the name's hash; this uses the same two
                // fields that equals compares.
                int hc = this.sectionId * 31 + this.sectionName.hashCode();
                return hc;
            }
        }
    }
}
