package cn.solvevo.zhixingche.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Base of the bound services: a binder that hands out the service itself.
 */
public class BaseService extends Service {
    private final IBinder binder = new ServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class ServiceBinder extends Binder {
        public BaseService getService() {
            return BaseService.this;
        }
    }
}
