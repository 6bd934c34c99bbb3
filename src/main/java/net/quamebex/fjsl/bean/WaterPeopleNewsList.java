/*
 * Wraps a list of WaterPeopleNews items through ListEntity; the list is null until setList is
 * called.
 */
package net.quamebex.fjsl.bean;

import java.util.List;

/**
 * 返回实体
 *
 */
public class WaterPeopleNewsList extends Entity implements ListEntity<WaterPeopleNews> {

    /**
     * Same value as WaterNewsList.READED_ARTICLE_LIST, so both constants name the same string.
     */
    public final static String READED_ARTICLE_LIST = "readed_article_list.pref";

    private List<WaterPeopleNews> list;

    @Override
    public List<WaterPeopleNews> getList() {
        return list;
    }

    public void setList(List<WaterPeopleNews> list) {
        this.list = list;
    }
}
