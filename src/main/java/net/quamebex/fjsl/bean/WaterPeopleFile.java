/*
 * Holds one file entry as three Strings and an int docType, with getters and setters filled and
 * read by property name.
 */
package net.quamebex.fjsl.bean;

public class WaterPeopleFile extends Entity {
    private String appFile;
    private String fileType;
    private String appDesc;
    /**
     * docType is an int, unlike the String fileType, so an unset value reads as 0, not null.
     */
    private int docType;
    public String getAppFile() {
        return appFile;
    }

    public void setAppFile(String appFile) {
        this.appFile = appFile;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }
}
