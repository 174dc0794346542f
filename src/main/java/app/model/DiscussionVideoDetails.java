/*
 * Carries a discussion video's playback settings, mapped by Gson from the JSON keys named in the
 * annotations and passed between Android components as a Parcelable. getPlaybackUrl and
 * isLiveStream branch on serverType: a live stream plays the broadcast URL with the secure token
 * appended, any other server type plays the plain video URL. writeToParcel and VideoDetailsCreator
 * handle the eleven fields in one shared order, the constructor's parameter order. equals compares
 * all eleven fields and hashCode mixes the same eleven.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;
import java.util.Objects;

public final class DiscussionVideoDetails implements Parcelable
{
    /**
     * Android looks up this static field by name to rebuild instances; the work is done in
     * VideoDetailsCreator.
     */
    public final static Creator<DiscussionVideoDetails> CREATOR = new VideoDetailsCreator();

    @SerializedName("test_id_discussion")
    private final int testId;
    @SerializedName("use_webview")
    private final String useWebview;
    @SerializedName("video_url")
    private final String videoUrlPrivate;
    @SerializedName("broadcast_url")
    private final String broadcastUrl;
    @SerializedName("language")
    private final String language;
    @SerializedName("start_time")
    private final String startTime;
    @SerializedName("end_time")
    private final String endTime;
    @SerializedName("show_chat")
    private final int showChat;
    /**
     * Gson picks the constant through the SerializedName values on ServerType: an empty string,
     * sdk or livestream.
     */
    @SerializedName("server_type")
    private final ServerType serverType;
    @SerializedName("secure_token")
    private final String secureToken;
    @SerializedName("video_data")
    private final VideoData videoData;

    /**
     * Parameter order matches the order writeToParcel writes and createFromParcel reads, so
     * reordering parameters means changing both.
     */
    public DiscussionVideoDetails(@NotNull String useWebview, @NotNull String videoUrl,
                                  @NotNull String broadcastUrl, @NotNull String language,
                                  @NotNull String startTime, @NotNull String endTime,
                                  int showChat, int testId, @NotNull String secureToken,
                                  @NotNull ServerType server_type, VideoData videoData)
    {
        this.useWebview = useWebview;
        this.videoUrlPrivate = videoUrl;
        this.broadcastUrl = broadcastUrl;
        this.language = language;
        this.startTime = startTime;
        this.endTime = endTime;
        this.showChat = showChat;
        this.testId = testId;
        this.secureToken = secureToken;
        this.serverType = server_type;
        this.videoData = videoData;
    }

    @NotNull
    public final String getPlaybackUrl()
    {
        // Worked case: with serverType LIVE_STREAM, broadcastUrl B and secureToken T the result is
        // B?token=T; with SDK or NONE it is videoUrlPrivate unchanged and the token is not used.
        return serverType == ServerType.LIVE_STREAM ? broadcastUrl + "?token=" + secureToken :
                videoUrlPrivate;
    }

    @NotNull
    public final String getEndTime()
    {
        return endTime;
    }

    public final int getShowChat()
    {
        return showChat;
    }

    public final int getTestId()
    {
        return testId;
    }

    public final boolean isLiveStream()
    {
        // Uses the same test as getPlaybackUrl, so it is true exactly when the returned URL
        // carries the token.
        return serverType == ServerType.LIVE_STREAM;
    }

    // Parcel write
    public final void writeToParcel(@NotNull Parcel out, int flags)
    {
        // Fields are written in constructor order and read back by position, so this list and
        // createFromParcel must change together.
        out.writeString(useWebview);
        out.writeString(videoUrlPrivate);
        out.writeString(broadcastUrl);
        out.writeString(language);
        out.writeString(startTime);
        out.writeString(endTime);
        out.writeInt(showChat);
        out.writeInt(testId);
        out.writeString(secureToken);
        // The constant's name is written and ServerType.valueOf reads it back, so serverType must
        // be non-null when writing.
        out.writeString(serverType.name());
        // writeValue accepts null, and VideoData implements Serializable so writeValue can carry
        // it.
        out.writeValue(videoData);
    }

    public final int describeContents()
    {
        return 0;
    }

    @NotNull
    public final String getUseWebview()
    {
        return useWebview;
    }

    @NotNull
    public final String getStartTime()
    {
        return startTime;
    }

    @NotNull
    public final String getLanguage()
    {
        return language;
    }

    @NotNull
    public final ServerType getServerType()
    {
        return serverType;
    }

    public final VideoData getVideoData()
    {
        return videoData;
    }

    /**
     * Has no constructor arguments or setters, so otp and playbackInfo get values only through
     * reflection such as Gson's, from the keys named; a plain new VideoData() has both null.
     */
    public final static class VideoData implements Serializable
    {
        @SerializedName("otp")
        private String otp;
        @SerializedName("playbackInfo")
        private String playbackInfo;

        @NotNull
        public final String getOtp()
        {
            return otp;
        }

        @NotNull
        public final String getPlaybackInfo()
        {
            return playbackInfo;
        }

        @NotNull
        public String toString()
        {
            // The labels differ from the field names: otp appears as vdoOTP and playbackInfo as
            // vdoPlaybackInfo.
            return "VideoData(vdoOTP=" + otp + ", vdoPlaybackInfo=" + playbackInfo + ')';
        }

        /**
         * Both fields are compared null-safely through Objects.equals; any other class, including
         * null, gives false.
         */
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }
            else if (!(obj instanceof VideoData))
            {
                return false;
            }
            else
            {
                VideoData other = (VideoData) obj;
                if (!Objects.equals(otp, other.otp))
                {
                    return false;
                }
                else
                {
                    return Objects.equals(playbackInfo, other.playbackInfo);
                }
            }
        }

        public int hashCode()
        {
            // Null otp or playbackInfo hash as 0, matching equals, which compares nulls without failing.
            int result = Objects.hashCode(otp);
            return result * 31 + Objects.hashCode(playbackInfo);
        }
    }

    @NotNull
    public String toString()
    {
        return "DiscussionVideoDetails(useWebview=" + useWebview + ", videoUrlPrivate=" + videoUrlPrivate + ", broadcastUrl=" + broadcastUrl + ", language=" + language + ", startTime=" + startTime + ", endTime=" + endTime + ", showChat=" + showChat + ", testId=" + testId + ", secureToken=" + secureToken + ", server_type=" + serverType + ", videoData=" + videoData + ')';
    }

    /**
     * Expects every string field and serverType to be non-null, as the constructor's annotations
     * state, since their hashCode is called directly; only videoData is guarded and counts as 0
     * when null.
     */
    public int hashCode()
    {
        int result = useWebview.hashCode();
        result = result * 31 + videoUrlPrivate.hashCode();
        result = result * 31 + broadcastUrl.hashCode();
        result = result * 31 + language.hashCode();
        result = result * 31 + startTime.hashCode();
        result = result * 31 + endTime.hashCode();
        result = result * 31 + showChat;
        result = result * 31 + testId;
        result = result * 31 + secureToken.hashCode();
        result = result * 31 + serverType.hashCode();
        VideoData data = videoData;
        result = result * 31 + (data == null ? 0 : data.hashCode());
        return result;
    }

    /**
     * Checks the fields one by one and returns at the first difference; the enum is compared by
     * identity, the strings and videoData null-safely.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (!(obj instanceof DiscussionVideoDetails))
        {
            return false;
        }
        else
        {
            DiscussionVideoDetails other = (DiscussionVideoDetails) obj;
            if (!Objects.equals(useWebview, other.useWebview))
            {
                return false;
            }
            else if (!Objects.equals(videoUrlPrivate, other.videoUrlPrivate))
            {
                return false;
            }
            else if (!Objects.equals(broadcastUrl, other.broadcastUrl))
            {
                return false;
            }
            else if (!Objects.equals(language, other.language))
            {
                return false;
            }
            else if (!Objects.equals(startTime, other.startTime))
            {
                return false;
            }
            else if (!Objects.equals(endTime, other.endTime))
            {
                return false;
            }
            else if (showChat != other.showChat)
            {
                return false;
            }
            else if (testId != other.testId)
            {
                return false;
            }
            else if (!Objects.equals(secureToken, other.secureToken))
            {
                return false;
            }
            else if (serverType != other.serverType)
            {
                return false;
            }
            else
            {
                return Objects.equals(videoData, other.videoData);
            }
        }
    }

    public final static class VideoDetailsCreator implements Creator<DiscussionVideoDetails>
    {
        @NotNull
        public final DiscussionVideoDetails createFromParcel(@NotNull Parcel par)
        {
            // Reads the eleven values in exactly the written order; ServerType.valueOf throws
            // IllegalArgumentException for a name that is not a constant, and readValue uses this
            // class's loader to resolve the nested VideoData class.
            return new DiscussionVideoDetails(par.readString(), par.readString(), par.readString()
                    , par.readString(), par.readString(), par.readString(), par.readInt(), par
                    .readInt(), par.readString(), ServerType.valueOf(par.readString()), (VideoData) par
                    .readValue(DiscussionVideoDetails.class.getClassLoader()));
        }

        @NotNull
        public final DiscussionVideoDetails[] newArray(int size)
        {
            // Sizes arrays of parcelled instances; the entries start null.
            return new DiscussionVideoDetails[size];
        }
    }
}
