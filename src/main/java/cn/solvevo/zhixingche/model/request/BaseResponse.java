package cn.solvevo.zhixingche.model.request;

/**
 * Common reply of the API server: code 0 is success, msg tells why otherwise.
 */
public class BaseResponse {
    public int    code;
    public String msg;

    public boolean success() {
        return code == 0;
    }
}
