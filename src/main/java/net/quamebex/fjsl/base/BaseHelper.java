/*
 * Trims the trailing element from a parsed list and leaves null or empty lists untouched.
 */
package net.quamebex.fjsl.base;

import java.util.List;

/**
 * 接口数据处理
 */
public class BaseHelper<T> {

    /**
     * 移除数组最后一个元素：WAS5 列表以一个空对象结尾
     */
    public void removeLastElement(List<T> list) {
        if (list != null && list.size() > 0) {
            list.remove(list.size() - 1);
        }
    }
}
