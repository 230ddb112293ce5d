package com.symevex.x.iinter;

import java.util.List;

/**
 * 父节点接口
 * 添加 是否展开 和 展开的子父节点的集合
 */
public interface IExpandable<T> {
    /**
     * 获取当前是否展开
     */
    boolean isExpanded();

    /**
     * 设置当前展开状态
     */
    void setExpanded(boolean expanded);

    /**
     * 获取孩子节点
     */
    List<T> getSubItems();

    /**
     * 获取层级
     */
    int getLevel();


}
