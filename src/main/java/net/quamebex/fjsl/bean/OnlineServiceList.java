/*
 * Wraps a list of OnlineService items so it can be used through ListEntity; the list is null until
 * setList is called.
 */
package net.quamebex.fjsl.bean;

import java.util.List;

/**
 * 返回实体
 *
 */
public class OnlineServiceList extends Entity implements ListEntity<OnlineService> {

    /**
     * A fixed file-name string.
     */
    public final static String READED_ONLINESERVICE_LIST = "readed_onlineservice_list.pref";

    private List<OnlineService> list;

    @Override
    public List<OnlineService> getList() {
        return list;
    }

    public void setList(List<OnlineService> list) {
        this.list = list;
    }
}
