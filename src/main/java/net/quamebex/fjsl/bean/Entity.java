/*
 * Adds a string id to Base for the list and detail beans built on it.
 */
package net.quamebex.fjsl.bean;

/**
 * 实体类
 */
public class Entity extends Base {

    protected String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
