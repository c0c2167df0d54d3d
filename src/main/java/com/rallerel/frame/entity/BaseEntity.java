/*
 * Holds one public string tag, which every subclass inherits.
 */
package com.rallerel.frame.entity;

/**
 * 实体基础类
 */
public class BaseEntity {
    public String tag;
}
