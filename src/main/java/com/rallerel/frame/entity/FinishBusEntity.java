package com.rallerel.frame.entity;

/**
 * 结束当前页面
 */
public class FinishBusEntity {
}
