/*
 * Holds the status of one case as seven String properties with getters and setters, filled and
 * read by property name. Dates and the progress state are text, so no date comparison or state
 * check happens here, and unset values are null.
 */
package net.quamebex.fjsl.bean;

/**
 * 办件状态实体类
 *
 */
public class ServiceState extends Entity {

    /**
     * projectId is the only identifying value on the record.
     */
    private String projectId;  //项目编号
    private String receiverDept;  //受理部门

    private String itemtitle;  //业务标题
    private String applyName;  //申办人
    /**
     * itemReldate and promiseEndday are separate texts; any deadline or overdue check must parse
     * both first.
     */
    private String itemReldate;  //受理日期
    private String promiseEndday;  //承诺办结期限
    /**
     * handleState is free text; any mapping to a fixed set of states is left to the caller.
     */
    private String handleState;  // 进度状态


    public String getReceiverDept() {
        return receiverDept;
    }

    public void setReceiverDept(String receiverDept) {
        this.receiverDept = receiverDept;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getItemReldate() {
        return itemReldate;
    }

    public void setItemReldate(String itemReldate) {
        this.itemReldate = itemReldate;
    }

    public String getPromiseEndday() {
        return promiseEndday;
    }

    public void setPromiseEndday(String promiseEndday) {
        this.promiseEndday = promiseEndday;
    }

    public String getHandleState() {
        return handleState;
    }

    public void setHandleState(String handleState) {
        this.handleState = handleState;
    }
}
