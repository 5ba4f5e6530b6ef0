// Stand-in for the vivo ad SDK: a video ad's video.
package com.vivo.ad.model;

public class Video {
    private final String videoUrl;

    public Video(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
