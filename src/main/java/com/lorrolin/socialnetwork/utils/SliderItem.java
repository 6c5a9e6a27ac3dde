package com.lorrolin.socialnetwork.utils;

/**
 * One page of the help slider: the picture's URL and its description.
 */
public class SliderItem {
    private String description;
    private String imageUrl;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
