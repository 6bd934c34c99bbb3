/*
 * Models one letter or message record together with its nested replies and handling steps, filled
 * by fastjson or another bean mapper through property accessors. Scalar text stays as Strings;
 * hasQued is a boolean and scoreIsShow, isOpen, openStatus and chnlId are ints, which read as 0
 * when never set. The nested static classes FlowsBean and ReplysBean type the elements of flows
 * and replys. ReplysBean renames one property through a fastjson annotation, so the JSON key and
 * the Java property differ there.
 */
package net.quamebex.fjsl.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Extends Entity like the other beans, so the whole record and each nested element can be handled
 * as an Entity.
 */
public class Reply extends Entity {
    private String clickRank;
    private String title;
    private String address;
    private String content;
    private String parentId;
    private String postTime;
    private String letterId;
    private String scoreValue;
    private String status;
    private String lastTime;
    /**
     * A primitive boolean, so a missing value reads as false rather than null.
     */
    private boolean hasQued;
    private String linkphone;
    private String userType;
    private String sender;
    /**
     * replys and flows are null until set; a caller iterating them must check for null first.
     */
    private List<ReplysBean> replys;
    private List<FlowsBean> flows;
    private String letterUrl;
    /**
     * Its element type is unbounded, so entries can be read only as Object and need casting to any
     * specific type.
     */
    private List<?> letters;
    /**
     * These ints cannot hold null: an absent value and a real 0 look the same to any reader.
     */
    private int scoreIsShow;
    private int isOpen;
    private int openStatus;
    /**
     * An int here, while other beans keep chnlid as a String, so comparing across them needs
     * Integer.parseInt or String.valueOf.
     */
    private int chnlId;
    private String chnlName;
    /**
     * The boolean getter is named isHasQued, so bean introspection reports the property as
     * hasQued.
     */
    public boolean isHasQued() {
        return hasQued;
    }

    public void setHasQued(boolean hasQued) {
        this.hasQued = hasQued;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public String getLetterId() {
        return letterId;
    }

    public void setLetterId(String letterId) {
        this.letterId = letterId;
    }

    public String getScoreValue() {
        return scoreValue;
    }

    public void setScoreValue(String scoreValue) {
        this.scoreValue = scoreValue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getLetterUrl() {
        return letterUrl;
    }

    public void setLetterUrl(String letterUrl) {
        this.letterUrl = letterUrl;
    }

    public String getChnlName() {
        return chnlName;
    }

    public void setChnlName(String chnlName) {
        this.chnlName = chnlName;
    }
    public int getScoreIsShow() {
        return scoreIsShow;
    }

    public void setScoreIsShow(int scoreIsShow) {
        this.scoreIsShow = scoreIsShow;
    }

    /**
     * With a getter named getIsOpen, the bean property name is isOpen, matching the field.
     */
    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getClickRank() {
        return clickRank;
    }

    public void setClickRank(String clickRank) {
        this.clickRank = clickRank;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getChnlId() {
        return chnlId;
    }

    public void setChnlId(int chnlId) {
        this.chnlId = chnlId;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }
    public List<ReplysBean> getReplys() {
        return replys;
    }

    public void setReplys(List<ReplysBean> replys) {
        this.replys = replys;
    }

    public List<FlowsBean> getFlows() {
        return flows;
    }

    public void setFlows(List<FlowsBean> flows) {
        this.flows = flows;
    }

    public List<?> getLetters() {
        return letters;
    }

    public void setLetters(List<?> letters) {
        this.letters = letters;
    }

    /**
     * Static, so elements can be created without an enclosing Reply instance, as a mapper building
     * list items must do.
     */
    public static class FlowsBean extends Entity {
        private String oporg;
        private String time;
        private String oprator;
        private String tousers;
        /**
         * Typed Object, so it can hold whatever value the mapper produces for that key; callers
         * must check its runtime type before use.
         */
        private Object flowdesc;
        private String toorgs;
        private String name;
        private String opratorname;

        public String getOporg() {
            return oporg;
        }

        public void setOporg(String oporg) {
            this.oporg = oporg;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getOprator() {
            return oprator;
        }

        public void setOprator(String oprator) {
            this.oprator = oprator;
        }

        public String getTousers() {
            return tousers;
        }

        public void setTousers(String tousers) {
            this.tousers = tousers;
        }

        public Object getFlowdesc() {
            return flowdesc;
        }

        public void setFlowdesc(Object flowdesc) {
            this.flowdesc = flowdesc;
        }

        public String getToorgs() {
            return toorgs;
        }

        public void setToorgs(String toorgs) {
            this.toorgs = toorgs;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOpratorname() {
            return opratorname;
        }

        public void setOpratorname(String opratorname) {
            this.opratorname = opratorname;
        }
    }
    /**
     * One reply entry; every property is a String and none is checked or converted.
     */
    public static class ReplysBean extends Entity {
        /**
         * The fastjson annotation maps the JSON key "id" to idX, so input {"id":"7"} sets idX to
         * "7", and serialising writes it back under "id".
         */
        @JSONField(name = "id")
        private String idX;
        private String repOrg;
        private String repPhone;
        private String replier;
        private String apps;
        private String repContent;
        private String repTime;

        /**
         * The accessor keeps the Java name idX, while the JSON name comes only from the annotation
         * on the field.
         */
        public String getIdX() {
            return idX;
        }

        public void setIdX(String idX) {
            this.idX = idX;
        }

        public String getRepOrg() {
            return repOrg;
        }

        public void setRepOrg(String repOrg) {
            this.repOrg = repOrg;
        }

        public String getApps() {
            return apps;
        }

        public void setApps(String apps) {
            this.apps = apps;
        }

        public String getReplier() {
            return replier;
        }

        public void setReplier(String replier) {
            this.replier = replier;
        }

        public String getRepPhone() {
            return repPhone;
        }

        public void setRepPhone(String repPhone) {
            this.repPhone = repPhone;
        }

        public String getRepContent() {
            return repContent;
        }

        public void setRepContent(String repContent) {
            this.repContent = repContent;
        }

        public String getRepTime() {
            return repTime;
        }

        public void setRepTime(String repTime) {
            this.repTime = repTime;
        }
    }
}
