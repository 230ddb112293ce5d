/*
 * Application base class that starts xUtils and offers static helpers for one SharedPreferences
 * file and for long toasts. Every helper gets its context through x.app(), so they all depend on
 * onCreate having run x.Ext.init. The file name comes from the static FileName field. It is
 * protected and not final, so a subclass can change it. All readers and writers open the file with
 * MODE_MULTI_PROCESS.
 */
package com.symevex.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import org.xutils.x;

/**
 * 框架基础Application
 *    包括:存储文件配置,xUtils框架初始化
 */
public class XLibraryApplication extends MultiDexApplication {

    /**
     * Defaults to "app". Changing it after values are written makes later reads and writes use a
     * different file.
     */
    protected static  String FileName = "app";


    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any x.app() call, including the static helpers below.
        x.Ext.init(this);
        x.Ext.setDebug(false); // 关闭debug日志
    }

    /**
     * 存储文件中SET键值
     * @param key       键
     * @param value     值
     */
    public static void saveKeyString(String key,String value){
        SharedPreferences prefs = x.app().getApplicationContext().getSharedPreferences(FileName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();//获取编辑器
        editor.putString(key,value);
        // commit writes to disk synchronously and blocks the calling thread. Its boolean result is
        // ignored.
        editor.commit();//提交修改
    }

    /**
     * 获取存储文件中SET键值
     * @param key 键
     * @return 获取值
     */
    public static String getKeyString(String key){
        SharedPreferences read =x.app().getApplicationContext().getSharedPreferences(FileName, Context.MODE_MULTI_PROCESS);
        // Returns "" for a missing key, so a missing key cannot be told apart from a stored empty
        // string.
        return read.getString(key,"");
    }

    /**
     * 存储文件中SET键值
     * @param key       键
     * @param value     值
     */
    public static void saveKeyint(String key,int value){
        SharedPreferences prefs = x.app().getApplicationContext().getSharedPreferences(FileName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();//获取编辑器
        editor.putInt(key,value);
        editor.commit();//提交修改
    }

    /**
     * 获取存储文件中SET键值
     * @param key 键
     * @return 获取值
     */
    public static int getKeyint(String key){
        SharedPreferences read =x.app().getApplicationContext().getSharedPreferences(FileName, Context.MODE_MULTI_PROCESS);
        // Returns 0 for a missing key, which reads the same as a stored 0.
        return read.getInt(key,0);
    }


    /**
     * 存储文件中SET布尔键值
     * @param key       键
     * @param value     值
     */
    public static void saveKeyBoolean(String key,boolean value){
        SharedPreferences prefs = x.app().getApplicationContext().getSharedPreferences(FileName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();//获取编辑器
        editor.putBoolean(key,value);
        editor.commit();//提交修改
    }

    /**
     * 获取存储文件中SET布尔键值
     * @param key 键
     * @return 获取值
     */
    public static boolean getKeyBoolean(String key){
        SharedPreferences read =x.app().getApplicationContext().getSharedPreferences(FileName, Context.MODE_MULTI_PROCESS);
        // Returns false for a missing key, which reads the same as a stored false.
        return read.getBoolean(key,false);
    }


    /**
     * Toast 吐出
     * @param text 内容
     */
    public static void tShow(String text){

        // Uses the application context, so it can be called without an activity. It shows for
        // Toast.LENGTH_LONG.
        Toast toast = Toast.makeText(x.app().getApplicationContext(),text, Toast.LENGTH_LONG);
        if(!(toast instanceof Toast)){
            toast.show();
        }else{
            VdsAgent.showToast(toast);
        }
    }
}
