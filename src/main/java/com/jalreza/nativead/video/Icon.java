package com.jalreza.nativead.video;

/**
 * One icon creative: HTML markup when the type is "html", else an image at imgSrc.
 */
public class Icon {
    private final String type;
    private final String html;
    private final String imgSrc;

    public Icon(final String type, final String html, final String imgSrc) {
        this.type = type;
        this.html = html;
        this.imgSrc = imgSrc;
    }

    public String getType() {
        return type;
    }

    public String getHtml() {
        return html;
    }

    public String getImgSrc() {
        return imgSrc;
    }
}
