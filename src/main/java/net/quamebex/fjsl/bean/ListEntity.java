/*
 * Contract for serializable wrappers that expose one list of Entity subtypes.
 */
package net.quamebex.fjsl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 加载数据实体类
 * 
 */
public interface ListEntity<T extends Entity> extends Serializable {

	/**
	 * Every implementation returns its stored field, which is null until set.
	 */
	public List<T> getList();
}
