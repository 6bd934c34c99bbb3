/*
 * Describes one channel record as six String properties with plain getters and setters, filled and
 * read by property name. chnldesc and chnldesc2 are stored independently, with no fallback from
 * one to the other. chnlid and pid are Strings, so matching them is text equality and nothing here
 * checks that a referenced id exists.
 */
package net.quamebex.fjsl.bean;

/**
 * 栏目实体类
 *
 */
public class Column extends Entity {

    private String chnldesc;
    private String chnldesc2;
    private String chnlname;
    private String url;
    private String chnlid;
    private String pid;

    public String getChnldesc() {
        return chnldesc;
    }

    public void setChnldesc(String chnldesc) {
        this.chnldesc = chnldesc;
    }

    public String getChnldesc2() {
        return chnldesc2;
    }

    public void setChnldesc2(String chnldesc2) {
        this.chnldesc2 = chnldesc2;
    }

    public String getChnlname() {
        return chnlname;
    }

    public void setChnlname(String chnlname) {
        this.chnlname = chnlname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChnlid() {
        return chnlid;
    }

    public void setChnlid(String chnlid) {
        this.chnlid = chnlid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
