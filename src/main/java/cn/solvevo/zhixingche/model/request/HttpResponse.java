package cn.solvevo.zhixingche.model.request;

/**
 * Reply whose payload is read under data.
 */
public class HttpResponse<T> extends BaseResponse {
    public T data;
}
