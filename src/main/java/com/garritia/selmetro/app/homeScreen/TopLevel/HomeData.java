/*
 * Holds the home screen's data in three sections, each created along with the HomeData instance
 * and then filled in place by HomeFragment.onResult as API responses arrive. The inner classes are
 * not static, so a PriorityOrder must be built from an instance, as in homeData.new
 * PriorityOrder(...).
 */
package com.garritia.selmetro.app.homeScreen.TopLevel;

import app.model.SendPolicy;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HomeData {

    public TopSection topSection;
    public ContentSection contentSection;
    public ProfileSection profileSection;

    public HomeData() {

        topSection = new TopSection();
        contentSection = new ContentSection();
        profileSection = new ProfileSection();
    }


    public final class TopSection {

        /**
         * Arrays start empty rather than null, so the length() checks in populateFragments work
         * before any response or when a key is missing.
         */
        public JSONArray banners = new JSONArray();
        public JSONArray videos = new JSONArray();
        public JSONArray courses = new JSONArray();
        public JSONArray liveTest = new JSONArray();
        public JSONArray recentItems = new JSONArray();
        public JSONArray liveClassDetail = new JSONArray();
        /**
         * Starts null rather than empty, because populateFragments adds the special-packages
         * section whenever this is non-null, even for an empty array.
         */
        public JSONArray specialPackages = null;
        public JSONObject studentCareContact = new JSONObject();
        public SendPolicy analyticsTrack = new SendPolicy();
        public JSONArray announcements = new JSONArray();
    }

    public final class ContentSection {

        public JSONArray trendingTest = new JSONArray();
        public JSONArray airProgrammes = new JSONArray();
        public JSONArray infographics = new JSONArray();
        public JSONArray currentAffairs = new JSONArray();
        public JSONArray toppersAnswerCopy = new JSONArray();
        public JSONArray valueAddedMaterial = new JSONArray();
        public JSONArray newsToday = new JSONArray();
        public PriorityOrder priorityOrder;

    }

    public final class ProfileSection {

        public JSONArray fields = new JSONArray();
        public int completedPercentage;
        public boolean mobileNoVerified = true;
    }

    public final class PriorityOrder {

        /**
         * Maps position keys "0", "1", ... to section names, which populateFragments reads in that
         * order.
         */
        public JSONObject temp;

        public PriorityOrder(JSONObject temp) {
            this.temp = temp;
        }

    }

}
