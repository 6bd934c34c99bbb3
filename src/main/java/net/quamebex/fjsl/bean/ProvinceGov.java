/*
 * Holds one provincial news item as title, time and url strings plus the inherited id, with plain
 * getters and setters.
 */
package net.quamebex.fjsl.bean;

/**
 * 省政府要闻实体类
 */
public class ProvinceGov extends Entity {

    private String title;
    private String time;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
