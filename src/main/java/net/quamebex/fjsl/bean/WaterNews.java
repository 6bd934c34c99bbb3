/*
 * Holds one news or content item as String properties with getters and setters, filled and read by
 * property name. Several properties sit side by side without any rule linking them: two titles,
 * two URLs, three time values and separate file and video fields. Nothing is parsed, defaulted or
 * derived from another property, so each one is null until its setter is called. Display code must
 * choose which of the overlapping properties to read and cope with any of them being null.
 */
package net.quamebex.fjsl.bean;

public class WaterNews extends Entity {

    private String title;  //标题
    /**
     * title2 is independent of title; neither falls back to the other.
     */
    private String title2;
    private String subdoctitle;  //副标题
    private String url;  //连接地址
    /**
     * chnldocurl is stored alongside url, and the two are set separately.
     */
    private String chnldocurl;
    private String docchannel;  //频道名称
    /**
     * chnlid is a String here, unlike the int chnlId in Reply.
     */
    private String chnlid;  //频道ID
    /**
     * time, pubtime and pubdate are three independent texts, so ordering items by any of them
     * orders by characters, not by instant.
     */
    private String time;
    private String pubtime;
    private String src;  //网站来源
    private String docid;
    private String docabs;  //摘要
    private String content;
    private String chnl;
    private String img; //**图**
    /**
     * file and filedesc are singular Strings; no list of attachments is modelled here.
     */
    private String file; //**文档**
    private String filedesc;
    private String type;//**类型**
    private String fileno;
    private String idxid; //indexId
    private String puborg; //**发布机构**
    private String pubdate; //**发布日期**
    /**
     * begintime and endtime are texts, and nothing here checks that one comes before the other.
     */
    private String begintime;
    private String endtime;
    private String itvid;
    private String videourl;
    private String servicetype;
    private String hostess;
    /**
     * rank is a String, so sorting by it is lexicographic: "10" sorts before "9" unless the caller
     * parses the values to numbers first.
     */
    private String rank;
    /**
     * extselect2 and keyword are carried through unchanged, with no processing in this class.
     */
    private String extselect2;
    private String keyword;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getSubdoctitle() {
        return subdoctitle;
    }

    public void setSubdoctitle(String subdoctitle) {
        this.subdoctitle = subdoctitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChnldocurl() {
        return chnldocurl;
    }

    public void setChnldocurl(String chnldocurl) {
        this.chnldocurl = chnldocurl;
    }

    public String getDocchannel() {
        return docchannel;
    }

    public void setDocchannel(String docchannel) {
        this.docchannel = docchannel;
    }

    public String getChnlid() {
        return chnlid;
    }

    public void setChnlid(String chnlid) {
        this.chnlid = chnlid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getDocabs() {
        return docabs;
    }

    public void setDocabs(String docabs) {
        this.docabs = docabs;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChnl() {
        return chnl;
    }

    public void setChnl(String chnl) {
        this.chnl = chnl;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFiledesc() {
        return filedesc;
    }

    public void setFiledesc(String filedesc) {
        this.filedesc = filedesc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileno() {
        return fileno;
    }

    public void setFileno(String fileno) {
        this.fileno = fileno;
    }

    public String getIdxid() {
        return idxid;
    }

    public void setIdxid(String idxid) {
        this.idxid = idxid;
    }

    public String getPuborg() {
        return puborg;
    }

    public void setPuborg(String puborg) {
        this.puborg = puborg;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getItvid() {
        return itvid;
    }

    public void setItvid(String itvid) {
        this.itvid = itvid;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getServicetype() {
        return servicetype;
    }

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public String getHostess() {
        return hostess;
    }

    public void setHostess(String hostess) {
        this.hostess = hostess;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getExtselect2() {
        return extselect2;
    }

    public void setExtselect2(String extselect2) {
        this.extselect2 = extselect2;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
