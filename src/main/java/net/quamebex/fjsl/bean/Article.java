/*
 * Holds one document record as plain String properties with matching getters and setters, so a
 * bean or JSON mapper can fill and read it by property name. It does no parsing, checking or
 * conversion: times, URLs and identifiers stay exactly as supplied, and any property never set
 * stays null. Because it extends Entity, it can be used wherever an Entity is expected.
 */
package net.quamebex.fjsl.bean;

/**
 * 文件实体basic字段bean
 *
 */
public class Article extends Entity {

    private String docid;
    private String doctitle;
    private String subdoctitle;
    /**
     * docreltime and docpubtime are separate time strings, and neither is filled from the other,
     * so a reader must choose which one to show and handle either being null.
     */
    private String docreltime;
    private String docpubtime;
    private String sourcename;
    /**
     * dochtmlcontent and content are independent, so setting the HTML leaves content unchanged and
     * the plain body is never derived here.
     */
    private String dochtmlcontent;
    private String content;
    private String docurl;
    private String videourl;
    /**
     * filedescs and filenames each keep all their values in one String; nothing here splits them
     * or pairs a description with a name.
     */
    private String filedescs;
    private String filenames;
    private String fileno;
    private String idxid;
    private String puborg;
    /**
     * pubdate is text, so comparing two records by it compares characters, not points in time.
     */
    private String pubdate;

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getDoctitle() {
        return doctitle;
    }

    public void setDoctitle(String doctitle) {
        this.doctitle = doctitle;
    }

    public String getSubdoctitle() {
        return subdoctitle;
    }

    public void setSubdoctitle(String subdoctitle) {
        this.subdoctitle = subdoctitle;
    }

    public String getDocreltime() {
        return docreltime;
    }

    public void setDocreltime(String docreltime) {
        this.docreltime = docreltime;
    }

    public String getDocpubtime() {
        return docpubtime;
    }

    public void setDocpubtime(String docpubtime) {
        this.docpubtime = docpubtime;
    }

    public String getSourcename() {
        return sourcename;
    }

    public void setSourcename(String sourcename) {
        this.sourcename = sourcename;
    }

    public String getDochtmlcontent() {
        return dochtmlcontent;
    }

    public void setDochtmlcontent(String dochtmlcontent) {
        this.dochtmlcontent = dochtmlcontent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDocurl() {
        return docurl;
    }

    public void setDocurl(String docurl) {
        this.docurl = docurl;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getFiledescs() {
        return filedescs;
    }

    public void setFiledescs(String filedescs) {
        this.filedescs = filedescs;
    }

    public String getFilenames() {
        return filenames;
    }

    public void setFilenames(String filenames) {
        this.filenames = filenames;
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


}
