package cn.veltelio.marketing.share.domain;

/**
 * What is shared: title, text and link, with an image either as a local file (imagePath) or as
 * an address (image_url) that ShareManager downloads to a local file before sharing.
 */
public class ShareData {
    private String title;
    private String text;
    private String target_url;
    private String imagePath;
    private String image_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
