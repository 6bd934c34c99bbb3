/*
 * Wraps a list of WaterPeopleColumn items through ListEntity; because of that interface's bound,
 * the element type must extend Entity.
 */
package net.quamebex.fjsl.bean;

import java.util.List;

/**
 * 返回实体
 *
 */
public class WaterPeopleColumnList extends Entity implements ListEntity<WaterPeopleColumn> {

    /**
     * A fixed file-name string.
     */
    public final static String READED_MODULE_LIST = "readed_module_list.pref";

    private List<WaterPeopleColumn> list;

    @Override
    public List<WaterPeopleColumn> getList() {
        return list;
    }

    public void setList(List<WaterPeopleColumn> list) {
        this.list = list;
    }
}
