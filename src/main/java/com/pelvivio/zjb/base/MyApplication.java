/*
 * Stores the running Application in a static field during onCreate, so getInstance returns null
 * before then. It also installs LeakCanary and holds an update address in memory only.
 */
package com.pelvivio.zjb.base;

import android.app.Application;

import com.squareup.leakcanary.LeakCanary;

public class MyApplication extends Application {

    private static MyApplication instance;
    private String updateUrl;//更新地址

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LeakCanary.install(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
