/*
 * Settings screen whose rows open a language picker, the system app-details page, a download page,
 * a share dialog and three in-app browser pages. Binding connects the rows to onClick, which
 * switches on the clicked row's id. init builds the language labels and asks the package manager,
 * through reflection, for this app's storage stats. The result comes back in a callback that posts
 * the formatted cache size to the userInfoCache label on the UI thread. Choosing a language
 * switches the locale, asks open screens to finish and restarts at the welcome screen.
 */
package cn.solvevo.zhixingche.activity.solvevo;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.dialog.DialogShare;
import cn.solvevo.zhixingche.event.ActivityFinishEvent;
import cn.solvevo.zhixingche.model.ShareInfo;
import cn.solvevo.zhixingche.utils.Utils;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class SettingActivity extends BaseActivity
{
    /**
     * Filled by the binder in bind and cleared in unbind; written on the UI thread when the
     * package stats arrive.
     */
    @Bind(R.id.user_info_cache)
    TextView  userInfoCache;   //用户缓存文件

    /**
     * Labels for the language dialog; their order must match the indices handled in the selection
     * switch.
     */
    String[]  languageArray;

    @OnClick({R.id.user_info_language_holder, R.id.user_info_clean_cache_holder,
                     R.id.user_info_soft_download_holder, R.id.user_info_share_holder, R.id.user_info_faq_holder, R.id.user_info_contact_holder,
                     R.id.user_info_about_holder})
    void onClick(View view)
    {
        // Each id listed in the OnClick annotation has a case here; an id without a case would do
        // nothing.
        switch (view.getId())
        {
            //多语言选择
            case R.id.user_info_language_holder:
                // The dialog lists languageArray and reports the tapped row's position as which.
                new MaterialDialog.Builder(context).title(R.string.multiple_languages)
                                                   .dividerColorRes(R.color.gray_light)
                                                   .items(languageArray)
                                                   .itemsCallback(new MaterialDialog.ListCallback()
                                                   {
                                                       @Override
                                                       public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text)
                                                       {
                                                           // which is the row index in languageArray: 0 is
                                                           // follow system and passes null, and 1 to 4 pick the
                                                           // fixed locales in the array's order; any other
                                                           // index also falls back to null.
                                                           switch (which)
                                                           {
                                                               case 0:
                                                                   //硬编码设置多语言  直接重启app
                                                                   Utils.switchLanguage(null);
                                                                   break;
                                                               case 1:
                                                                   //硬编码设置多语言  直接重启app
                                                                   Utils.switchLanguage(Locale.SIMPLIFIED_CHINESE);
                                                                   break;
                                                               case 2:
                                                                   //硬编码设置多语言  直接重启app
                                                                   Utils.switchLanguage(Locale.ENGLISH);
                                                                   break;
                                                               case 3:
                                                                   //硬编码设置多语言  直接重启app
                                                                   Utils.switchLanguage(Locale.FRENCH);
                                                                   break;
                                                               case 4:
                                                                   //硬编码设置多语言  直接重启app
                                                                   Utils.switchLanguage(Locale.KOREAN);
                                                                   break;
                                                               default:
                                                                   //硬编码设置多语言  直接重启app
                                                                   Utils.switchLanguage(null);
                                                                   break;
                                                           }
                                                           //通知关闭所有界面
                                                           EventBus.getDefault().post(new ActivityFinishEvent());
                                                           //跳转到启动页
                                                           Intent intent = new Intent(context, WelcomActivity.class);
                                                           startActivity(intent);
                                                       }
                                                   }).show();
                break;
            //清理缓存
            case R.id.user_info_clean_cache_holder:
                // Nothing is deleted here; the user is sent to the system details page for this
                // package, where storage can be cleared by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                break;
            //软件下载
            case R.id.user_info_soft_download_holder:
                Intent intentSoftware = new Intent(Intent.ACTION_VIEW);
                intentSoftware.setData(Uri.parse("http://bikeapp.example/product/app"));
                startActivity(intentSoftware);
                break;
            //分享
            case R.id.user_info_share_holder:
                // The shared content is the app name, the launcher icon and the same download
                // address the row above opens.
                ShareInfo share = new ShareInfo();
                share.title = getString(R.string.app_name);
                share.imageResource = R.mipmap.ic_launcher;
                share.webUrl = "http://bikeapp.example/product/app";

                DialogShare.Builder builder = new DialogShare.Builder(context, share);
                // create is called before build, and the builder's view sizes are read only
                // afterwards, when the window is sized.
                builder.create();

                Dialog dialog = builder.build();
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setGravity(Gravity.CENTER);

                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // The window is made larger than the builder's content by 100 pixels in height and
                // 120 in width, so a 400 by 300 view gets a 520 by 400 window.
                lp.height = builder.getViewHeight() + 100;
                lp.width = builder.getViewWidth() + 120;
                dialogWindow.setAttributes(lp);
                dialog.show();
                break;
            //FAQ
            case R.id.user_info_faq_holder:
                // Title and address go to BrowserActivity under the extras bike_info_title and
                // bike_info_url, the same keys the contact and about rows use.
                Intent intentFaq = new Intent(context, BrowserActivity.class);
                intentFaq.putExtra("bike_info_title", getString(R.string.title_bike_problme));
                intentFaq.putExtra("bike_info_url", "http://bikeapp.example/h5/bike/faq-ble.html");
                startActivity(intentFaq);
                break;
            //联系方式
            case R.id.user_info_contact_holder:
                Intent intentContact = new Intent(context, BrowserActivity.class);
                intentContact.putExtra("bike_info_title", getString(R.string.contact_us));
                intentContact.putExtra("bike_info_url", "http://company.example/contact/");
                startActivity(intentContact);
                break;
            //关于智行车
            case R.id.user_info_about_holder:
                Intent intentAbout = new Intent(context, BrowserActivity.class);
                // Unlike the other two browser rows, this title is a fixed string, not a resource,
                // so it stays the same after a language change.
                intentAbout.putExtra("bike_info_title", "关于“智行车”");
                intentAbout.putExtra("bike_info_url", "http://company.example/about/");
                startActivity(intentAbout);
                break;
        }
    }

    @Override
    protected int setLayoutResource()
    {
        return R.layout.activity_setting;
    }

    @Override
    protected void init()
    {
        // Built in init rather than at field declaration because the first label is a string
        // resource read in the current locale.
        languageArray = new String[]
                {
                        getString(R.string.follow_system),
                        "简体中文",
                        "English",
                        "Français",
                        "한국어"
                };

        //得到缓存数据
        getPackageSizeInfo(getPackageName());
    }

    /**
     * 通过反射获取缓存大小
     *
     * @param mPackageName 包名
     */
    public void getPackageSizeInfo(String mPackageName)
    {
        try
        {
            // The observer-taking getPackageSizeInfo is not part of the public PackageManager
            // type, so it is looked up by name and parameter types on the runtime class and
            // invoked reflectively.
            Method getPackageSizeInfo = getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            // The stub is the observer; the package manager later calls onGetStatsCompleted with
            // the stats for mPackageName.
            getPackageSizeInfo.invoke(getPackageManager(), mPackageName, new IPackageStatsObserver.Stub()
            {
                @Override
                public void onGetStatsCompleted(final PackageStats pStats, boolean succeeded) throws RemoteException
                {
                    // The observer callback can arrive off the main thread, so the TextView update
                    // is posted to the UI thread.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // formatFileSize turns the byte count into a short label with a unit
                            // such as kB or MB for the current locale.
                            userInfoCache.setText(Formatter.formatFileSize(getApplication(), pStats.cacheSize)); //缓存文件的大小
                        }
                    });
                }
            });
        }
        catch (NoSuchMethodException e)
        {
            // If the method cannot be found or the call fails, the trace is printed and the label
            // keeps the text the layout gave it.
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
    }
}
