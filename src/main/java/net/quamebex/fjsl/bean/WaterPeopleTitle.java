/*
 * Holds one name-value pair as the strings fieldname and value, with plain accessors and no
 * checking.
 */
package net.quamebex.fjsl.bean;

/**
 * 全民治水信件扩展字段实体类
 */
public class WaterPeopleTitle extends Entity {

    private String fieldname;
    private String value;

    public String getFieldname() {
        return fieldname;
    }

    public void setFieldname(String fieldname) {
        this.fieldname = fieldname;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
