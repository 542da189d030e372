/*
 * Declares a generic contract for list adapters that replace, append, insert or remove items of
 * type T and take an untyped listener object.
 */
package com.brinenor.aenterprise.ui.expandablelist;

import java.util.List;

public interface ExpandableHelpMethod<T> {
    //重置数组
    void setLoadMoveData(List<T> newData);

    //重置数组
    void setRefreshData(int Position,List<T> newData);

    //根据索引位置，添加item，刷新列表
    void insertDataByPosition(int position, List<T> newData);

    //根据索引位置，删除item，刷新列表
    void removeDataByPosition(int removePosition, List<T> newData);

    //暴露给上层的各种事件监听
    void setListener(Object obj);
}
