package com.bitmovin.player.config;

import com.bitmovin.player.config.advertising.AdvertisingConfiguration;
import com.bitmovin.player.config.media.SourceConfiguration;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.json.JsonConverter;

import serialization.JsonKey;

/**
 * Player configuration.
 */
public class PlayerConfiguration extends Configuration {
    /**
     * Every sub-configuration starts non-null, but the setters accept null without checking. After
     * that, the matching getter returns null.
     */
    @JsonKey(name = "style")
    private StyleConfiguration styleConfiguration = new StyleConfiguration();

    @JsonKey(name = "playback")
    private PlaybackConfiguration playbackConfiguration = new PlaybackConfiguration();

    @JsonKey(name = "licensing")
    private LicensingConfiguration licensingConfiguration = new LicensingConfiguration();

    @JsonKey(name ="source")
    private SourceConfiguration sourceConfiguration = new SourceConfiguration();

    @JsonKey(name = "advertising")
    private AdvertisingConfiguration advertisingConfiguration = new AdvertisingConfiguration();

    @JsonKey(name = "cast")
    private CastConfiguration castConfiguration = new CastConfiguration();

    @JsonKey(name = "adaptation")
    private AdaptationConfiguration adaptationConfiguration = new AdaptationConfiguration();

    /**
     * Sets the {@link SourceItem} for the {@link PlayerConfiguration}. The {@link SourceItem} is created with a given URL.
     * The current source configuration is replaced by a new one holding only this item.
     * @param url the URL that should be used for the {@link SourceItem}
     */
    public void setSourceItem(String url) {
        // Replaces the whole source configuration. Any items added earlier are dropped, not
        // appended to.
        this.sourceConfiguration = new SourceConfiguration();
        this.sourceConfiguration.addSourceItem(url);
    }

    /**
     * Sets the {@link SourceItem} for the {@link PlayerConfiguration}. The current source configuration is replaced
     * by a new one holding only this item.
     * @param sourceItem the source item that should be used for the configuration
     */
    public void setSourceItem(SourceItem sourceItem) {
        // Same replacement as above: the result holds exactly this one item.
        this.sourceConfiguration = new SourceConfiguration();
        this.sourceConfiguration.addSourceItem(sourceItem);
    }

    /**
     * Returns the first currently configured {@link SourceItem}. If there is no source configuration, the getter
     * returns {@code null}.
     * @return the first source item of the source configuration
     */
    public SourceItem getSourceItem() {
        // Only the source configuration is null-checked here, because setSourceConfiguration(null)
        // is accepted. The other getters return their field as is.
        if(this.sourceConfiguration != null) {
            return this.sourceConfiguration.getFirstSourceItem();
        }

        return null;
    }

    /**
     * Returns the current styling configuration.
     * @return the current {@link StyleConfiguration}.
     */
    public StyleConfiguration getStyleConfiguration() {
        return styleConfiguration;
    }

    /**
     * Sets the {@link StyleConfiguration}.
     * @param styleConfiguration the new style configuration
     */
    public void setStyleConfiguration(StyleConfiguration styleConfiguration) {
        this.styleConfiguration = styleConfiguration;
    }

    /**
     * Returns the information about the current {@link PlaybackConfiguration}.
     * @return the currently used {@link PlaybackConfiguration}
     */
    public PlaybackConfiguration getPlaybackConfiguration() {
        return playbackConfiguration;
    }

    /**
     * Sets the {@link PlaybackConfiguration} for this {@link PlayerConfiguration}.
     * @param playbackConfiguration the new playback configuration
     */
    public void setPlaybackConfiguration(PlaybackConfiguration playbackConfiguration) {
        this.playbackConfiguration = playbackConfiguration;
    }

    /**
     * Returns the information about the current {@link LicensingConfiguration}.
     * @return the currently used {@link LicensingConfiguration}
     */
    public LicensingConfiguration getLicensingConfiguration() {
        return licensingConfiguration;
    }

    /**
     * Sets the {@link LicensingConfiguration} for this {@link PlayerConfiguration}.
     * @param licensingConfiguration the new licensing configuration
     */
    public void setLicensingConfiguration(LicensingConfiguration licensingConfiguration) {
        this.licensingConfiguration = licensingConfiguration;
    }

    /**
     * Returns the information about the current {@link SourceConfiguration}.
     * @return the currently used {@link SourceConfiguration}
     */
    public SourceConfiguration getSourceConfiguration() {
        return sourceConfiguration;
    }

    /**
     * Sets the {@link SourceConfiguration} for the player.
     * @param sourceConfiguration the new source configuration
     */
    public void setSourceConfiguration(SourceConfiguration sourceConfiguration) {
        // Passing null makes getSourceItem() return null.
        this.sourceConfiguration = sourceConfiguration;
    }

    /**
     * Returns the information about the current {@link AdvertisingConfiguration}.
     * @return the currently used {@link AdvertisingConfiguration}
     */
    public AdvertisingConfiguration getAdvertisingConfiguration() {
        return advertisingConfiguration;
    }

    /**
     * Sets the {@link AdvertisingConfiguration} for the player.
     * @param advertisingConfiguration the new advertising configuration
     */
    public void setAdvertisingConfiguration(AdvertisingConfiguration advertisingConfiguration) {
        this.advertisingConfiguration = advertisingConfiguration;
    }

    /**
     * Returns the information about the current {@link CastConfiguration}.
     * @return the currently used {@link CastConfiguration}
     */
    public CastConfiguration getCastConfiguration() {
        return castConfiguration;
    }

    /**
     * Sets the {@link CastConfiguration} for the player.
     * @param castConfiguration the new cast configuration
     */
    public void setCastConfiguration(CastConfiguration castConfiguration) {
        this.castConfiguration = castConfiguration;
    }

    /**
     * Returns the information about the current {@link AdaptationConfiguration}.
     * @return the currently used {@link AdaptationConfiguration}
     */
    public AdaptationConfiguration getAdaptationConfiguration() {
        return adaptationConfiguration;
    }

    /**
     * Sets the {@link AdaptationConfiguration} for the player.
     * @param adaptationConfiguration the new adaptation configuration
     */
    public void setAdaptationConfiguration(AdaptationConfiguration adaptationConfiguration) {
        this.adaptationConfiguration = adaptationConfiguration;
    }

    /**
     * Creates a player configuration from a given JSON string
     * @param json the player configuration that should be created in JSON format
     * @return the created {@link PlayerConfiguration}
     */
    public static PlayerConfiguration fromJSON(String json) {
        // Uses the shared JsonConverter instance. Each call builds a new PlayerConfiguration.
        return JsonConverter.getInstance().fromJson(json, PlayerConfiguration.class);
    }
}
