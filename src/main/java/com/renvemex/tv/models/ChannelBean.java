package com.renvemex.tv.models;

/**
 * One channel of the config: its name, stream link, logo link and current show.
 */
public class ChannelBean {
    private final String name;
    private final String link;
    private final String imageLink;
    private final String show;

    public ChannelBean(String name, String link, String imageLink, String show) {
        this.name = name;
        this.link = link;
        this.imageLink = imageLink;
        this.show = show;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getShow() {
        return show;
    }
}
