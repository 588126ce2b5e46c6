package cn.solvevo.zhixingche.model.request;

/**
 * Profile answer of the Xiaomi account service, not of the API server.
 */
public class XiaomiAccount {
    public Data data;

    public class Data {
        public String userId;
    }
}
