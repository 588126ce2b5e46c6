/*
 * Wraps binding to a BaseService. The constructor prepares a ServiceConnection that unwraps the
 * binder into the service, stores it, and passes it to the caller's callback. bindService starts
 * the bind with that connection, and unbindService releases it. mService holds the bound service
 * between connect and disconnect and is cleared when the connection drops.
 */
package cn.solvevo.zhixingche.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.solvevo.zhixingche.activity.login.LoginActivity;
import cn.solvevo.zhixingche.utils.L;

public class ServiceBind {
	
	public interface IOnServiceConnectedCallback{
		void onServiceConnected(BaseService service);
	}
	
    private Context mContext;
    private BaseService mService;
    private ServiceConnection mServiceConnection;

    public ServiceBind(Context context, final IOnServiceConnectedCallback onServiceConnectedCallback) {
        mContext = context;
        mServiceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName className, IBinder ibinder) {
                // The binder must be a BaseService.ServiceBinder, or this cast throws
                // ClassCastException.
                mService = ((BaseService.ServiceBinder) ibinder).getService();
                // A null callback is allowed; the service is then only stored.
                if (mService != null && onServiceConnectedCallback != null){
                	onServiceConnectedCallback.onServiceConnected(mService);
                }
            }
            public void onServiceDisconnected(ComponentName className) {
                mService = null;
            }
        };
    }

    public void bindService(Intent intent) {
        // BIND_AUTO_CREATE creates the service if it is not running, and BIND_DEBUG_UNBIND keeps
        // debug information about unbind calls.
        mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
    }

    public void unbindService() {
        try {
            // Context.unbindService throws IllegalArgumentException when the connection is not
            // bound, which the catch turns into an error log.
            mContext.unbindService(mServiceConnection);
            L.i(LoginActivity.class, "[SERVICE] Unbind");
        } catch (IllegalArgumentException e) {
            L.e(LoginActivity.class, "Service wasn't bound!");
        }
    }
}
