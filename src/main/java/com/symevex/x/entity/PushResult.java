/*
 * Plain holder with no logic, where each of the twelve private fields has one getter and one
 * setter. Unlike the result types, it carries no @HttpResponse annotation and does not extend
 * BaseResult. Eleven fields are strings and usertypeimg is the only int.
 */
package com.symevex.x.entity;

/**
 * The extras of an opened push notification (JSON read with Gson): the model of the content it
 * opens, its id, and what the opened screen shows (URL, title, share data, author).
 */
public class PushResult {

    private String model;
    /**
     * The id is a String here, while some entities store ids as int; convert before passing it
     * where an int is expected.
     */
    private String id;
    private String url;
    private String title;
    private String shareUrl;
    private String ptimg;
    private String contents;
    /**
     * CELEID is the one upper-case name among camel-case fields; Gson by default matches a field
     * only to a JSON key spelled exactly the same.
     */
    private String CELEID;
    private String userimg;
    private String username;
    private String userintro;
    /**
     * An int, so a missing value reads 0.
     */
    private int usertypeimg;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getPtimg() {
        return ptimg;
    }

    public void setPtimg(String ptimg) {
        this.ptimg = ptimg;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getCELEID() {
        return CELEID;
    }

    public void setCELEID(String CELEID) {
        this.CELEID = CELEID;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserintro() {
        return userintro;
    }

    public void setUserintro(String userintro) {
        this.userintro = userintro;
    }

    public int getUsertypeimg() {
        return usertypeimg;
    }

    public void setUsertypeimg(int usertypeimg) {
        this.usertypeimg = usertypeimg;
    }
}
