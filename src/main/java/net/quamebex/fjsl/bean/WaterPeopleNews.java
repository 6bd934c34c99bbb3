/*
 * Holds one letter's list fields: letter id, title, post time and two status strings, isOpen and
 * openStatus. The statuses are stored as text rather than booleans or enums, so callers compare
 * string values themselves. The accessors are plain getters and setters with no validation.
 */
package net.quamebex.fjsl.bean;

/**
 * 全民治水信件实体类
 */
public class WaterPeopleNews extends Entity {

    private String letterId;
    private String title;
    private String postTime;
    private String isOpen;
    private String openStatus;

    public String getLetterId() {
        return letterId;
    }

    public void setLetterId(String letterId) {
        this.letterId = letterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }
}
