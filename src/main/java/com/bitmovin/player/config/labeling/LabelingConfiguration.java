/*
 * Holds optional labeler objects for subtitles, audio, video quality and audio quality, each read
 * and replaced through its own getter and setter. Each labeler is null until set, so code that
 * reads them must handle an absent labeler. Passing null to a setter clears it again.
 */
package com.bitmovin.player.config.labeling;

import com.bitmovin.player.config.Configuration;

public class LabelingConfiguration extends Configuration {
    private SubtitleLabeler subtitleLabeler;
    private AudioLabeler audioLabeler;
    private VideoQualityLabeler videoQualityLabeler;
    private AudioQualityLabeler audioQualityLabeler;
    
    /**
     * All four labelers start null: three are assigned explicitly, and the audio quality labeler
     * keeps the field default.
     */
    public LabelingConfiguration(){
        subtitleLabeler = null;
        audioLabeler = null;
        videoQualityLabeler = null;
    }

    public SubtitleLabeler getSubtitleLabeler() {
        return subtitleLabeler;
    }

    public AudioLabeler getAudioLabeler() {
        return audioLabeler;
    }

    public void setSubtitleLabeler(SubtitleLabeler subtitleLabeler) {
        this.subtitleLabeler = subtitleLabeler;
    }

    public void setAudioLabeler(AudioLabeler audioLabeler) {
        this.audioLabeler = audioLabeler;
    }

	public VideoQualityLabeler getVideoQualityLabeler() {
		return videoQualityLabeler;
	}

	public void setVideoQualityLabeler(VideoQualityLabeler videoQualityLabeler) {
		this.videoQualityLabeler = videoQualityLabeler;
	}

	/**
	 * @return the audioQualityLabeler
	 */
	public AudioQualityLabeler getAudioQualityLabeler() {
		return audioQualityLabeler;
	}

	/**
	 * @param audioQualityLabeler the audioQualityLabeler to set
	 */
	public void setAudioQualityLabeler(AudioQualityLabeler audioQualityLabeler) {
		this.audioQualityLabeler = audioQualityLabeler;
	}
}
