/*
 * Holds one service item as String properties with getters and setters, filled and read by
 * property name. Every value, including counts, day totals, phone numbers and dates, is kept as
 * text, so any arithmetic, ordering or yes/no test needs parsing by the caller. Nothing is
 * validated or derived, and unset properties stay null.
 */
package net.quamebex.fjsl.bean;

/**
 * 网上办事事项实体类
 *
 */
public class OnlineService extends Entity {

    /**
     * contentId and itemCode are two separate identifiers, each set on its own and never derived
     * from the other.
     */
    private String contentId; //**事项ID**
    private String contentTitle; //**事项标题**
    private String itemCode; //**事项编码**
    private String spType; //**审批类型**
    private String handleAccording;//**办理依据**
    private String applyCondition; //**申请条件**
    private String applyMaterial;//**申请材料**
    private String handleFlow;//**办理流程**
    /**
     * flowImage is only a String; it is not loaded, checked or resolved here.
     */
    private String flowImage;//**办理流程图**
    /**
     * numberLimit is text rather than a boolean, so a caller must compare its value as a string
     * and treat null as "not given".
     */
    private String numberLimit;//**是否有数量限制**
    /**
     * handleDays must be parsed before use: "20" parses to 20, while null or a blank value throws
     * NumberFormatException from Integer.parseInt.
     */
    private String handleDays;//**办理天数**
    private String timeLimitExplain;//**时限说明**
    private String feeDesc;//**收费说明**
    private String acceptedDept;//**受理部门**
    private String acceptedAddress;//**受理地址**
    private String acceptedDate;//**受理日期**
    /**
     * Phone numbers stay as text, so a leading 0 and any separators survive unchanged.
     */
    private String phone;//**联系电话**
    private String monitorPhone;//**监督电话**

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getSpType() {
        return spType;
    }

    public void setSpType(String spType) {
        this.spType = spType;
    }

    public String getHandleAccording() {
        return handleAccording;
    }

    public void setHandleAccording(String handleAccording) {
        this.handleAccording = handleAccording;
    }

    public String getApplyCondition() {
        return applyCondition;
    }

    public void setApplyCondition(String applyCondition) {
        this.applyCondition = applyCondition;
    }

    public String getApplyMaterial() {
        return applyMaterial;
    }

    public void setApplyMaterial(String applyMaterial) {
        this.applyMaterial = applyMaterial;
    }

    public String getHandleFlow() {
        return handleFlow;
    }

    public void setHandleFlow(String handleFlow) {
        this.handleFlow = handleFlow;
    }

    public String getFlowImage() {
        return flowImage;
    }

    public void setFlowImage(String flowImage) {
        this.flowImage = flowImage;
    }

    public String getNumberLimit() {
        return numberLimit;
    }

    public void setNumberLimit(String numberLimit) {
        this.numberLimit = numberLimit;
    }

    public String getHandleDays() {
        return handleDays;
    }

    public void setHandleDays(String handleDays) {
        this.handleDays = handleDays;
    }

    public String getTimeLimitExplain() {
        return timeLimitExplain;
    }

    public void setTimeLimitExplain(String timeLimitExplain) {
        this.timeLimitExplain = timeLimitExplain;
    }

    public String getFeeDesc() {
        return feeDesc;
    }

    public void setFeeDesc(String feeDesc) {
        this.feeDesc = feeDesc;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getAcceptedDept() {
        return acceptedDept;
    }

    public void setAcceptedDept(String acceptedDept) {
        this.acceptedDept = acceptedDept;
    }

    public String getAcceptedAddress() {
        return acceptedAddress;
    }

    public void setAcceptedAddress(String acceptedAddress) {
        this.acceptedAddress = acceptedAddress;
    }

    public String getAcceptedDate() {
        return acceptedDate;
    }

    public void setAcceptedDate(String acceptedDate) {
        this.acceptedDate = acceptedDate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMonitorPhone() {
        return monitorPhone;
    }

    public void setMonitorPhone(String monitorPhone) {
        this.monitorPhone = monitorPhone;
    }


}
