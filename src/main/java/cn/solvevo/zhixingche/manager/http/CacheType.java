/*
 * Annotation type that declares no elements and only holds four int constants that choose between
 * network and cached data.
 */
package cn.solvevo.zhixingche.manager.http;

public @interface CacheType {
    /**
     * 仅使用网络获取数据
     */
    int ONLY_NETWORK = 0x00;

    /**
     * 仅使用缓存数据
     */
    int ONLY_CACHED = 0x01;

    /**
     * 优先使用缓存，无缓存则使用网络
     */
    int CACHED_ELSE_NETWORK = 0x02;

    /**
     * 优先使用网络，无网络则使用缓存
     */
    int NETWORK_ELSE_CACHED = 0x03;
}
