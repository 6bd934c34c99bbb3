/*
 * Holds one channel as id and name strings, kept separate from the id inherited from Entity.
 */
package net.quamebex.fjsl.bean;

/**
 * 全民治水栏目实体类
 */
public class WaterPeopleColumn extends Entity {

    private String chnlId;
    private String chnlName;

    public String getChnlId() {
        return chnlId;
    }

    public void setChnlId(String chnlId) {
        this.chnlId = chnlId;
    }

    public String getChnlName() {
        return chnlName;
    }

    public void setChnlName(String chnlName) {
        this.chnlName = chnlName;
    }
}
