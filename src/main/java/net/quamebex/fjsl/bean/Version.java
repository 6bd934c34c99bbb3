/*
 * Holds an update check result: the version string, the update log text and the URL to fetch the
 * app from, plus the inherited id.
 */
package net.quamebex.fjsl.bean;

/**
 * 版本更新实体类
 */
public class Version extends Entity {

    private String version;
    private String updateLog;
    private String appUrl;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
