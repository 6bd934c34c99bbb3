/*
 * Wraps a list of Column items so that list parsing can go through the ListEntity interface.
 */
package net.quamebex.fjsl.bean;

import java.util.List;

/**
 * 返回实体
 */
public class ColumnList extends Entity implements ListEntity<Column> {

    private List<Column> list;

    @Override
    public List<Column> getList() {
        return list;
    }

    public void setList(List<Column> list) {
        this.list = list;
    }
}
