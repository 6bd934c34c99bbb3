package net.quamebex.fjsl.bean;

import java.io.Serializable;

/**
 * 自定义实体基础类
 *
 */
public abstract class Base implements Serializable {
}
