// Stand-in for Umeng share's UMWeb (Umeng share is not served): a web page to share, with its
// title, description and thumbnail.
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** The page as share text: title, description and address, one a line. */
    public String toShareText() {
        StringBuilder sb = new StringBuilder();
        if (title != null && !title.isEmpty()) {
            sb.append(title).append('\n');
        }
        if (description != null && !description.isEmpty()) {
            sb.append(description).append('\n');
        }
        sb.append(url);
        return sb.toString();
    }

    public String getUrl() {
        return url;
    }
}
