package cn.calsaza.uikit.model;

/**
 * 列表加载更多类
 */

public class ListLoadMore {
}
