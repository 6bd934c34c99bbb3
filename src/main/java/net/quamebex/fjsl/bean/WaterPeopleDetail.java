/*
 * Extends Reply with apps, a raw string that stays unparsed here.
 */
package net.quamebex.fjsl.bean;

/**
 * 全民治水信件详情实体类：信件字段之外带附件列表 apps（JSON 文本）
 */
public class WaterPeopleDetail extends Reply {

    private String apps;

    public String getApps() {
        return apps;
    }

    public void setApps(String apps) {
        this.apps = apps;
    }
}
