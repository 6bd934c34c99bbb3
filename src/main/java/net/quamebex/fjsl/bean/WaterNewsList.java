/*
 * Wraps a list of WaterNews items so it can be used through ListEntity; the list is null until
 * setList is called.
 */
package net.quamebex.fjsl.bean;

import java.util.List;

/**
 * 返回实体
 *
 */
public class WaterNewsList extends Entity implements ListEntity<WaterNews> {

    /**
     * Same value as WaterPeopleNewsList.READED_ARTICLE_LIST, so code using either constant refers
     * to the same string.
     */
    public final static String READED_ARTICLE_LIST = "readed_article_list.pref";

    private List<WaterNews> list;

    @Override
    public List<WaterNews> getList() {
        return list;
    }

    public void setList(List<WaterNews> list) {
        this.list = list;
    }
}
