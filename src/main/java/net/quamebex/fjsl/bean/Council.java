/*
 * Holds one news item as title, link, publication date, author and description strings, on top of
 * the id inherited from Entity. Each field has a plain getter and setter, and nothing here formats
 * or checks the values.
 */
package net.quamebex.fjsl.bean;

/**
 * 国务院要闻实体类
 */
public class Council extends Entity {

    private String title;
    private String link;
    private String pubDate;
    private String author;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
