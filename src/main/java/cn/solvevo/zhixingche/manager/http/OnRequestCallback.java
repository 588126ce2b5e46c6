/*
 * Abstract subtype of OkHttpClientManager.ResultCallback that adds no members of its own.
 */
package cn.solvevo.zhixingche.manager.http;

public abstract class OnRequestCallback<T> extends OkHttpClientManager.ResultCallback<T> {
}
