// Stand-in for the vivo ad SDK: an image ad's title, description and image URLs (local files here).
package com.vivo.ad.model;

import java.util.List;

public class AdMaterial {
    private final String title;
    private final String desc;
    private final List<String> imageUrls;

    public AdMaterial(String title, String desc, List<String> imageUrls) {
        this.title = title;
        this.desc = desc;
        this.imageUrls = imageUrls;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
