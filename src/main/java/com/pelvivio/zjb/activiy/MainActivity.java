/*
 * Launch screen that leads to KfActivity. onCreate hands the permission check to
 * MainActivityPermissionsDispatcher, and permission results go back to the same dispatcher.
 * readAndWriteExternalStorage opens KfActivity, and readAndWriteExternalStorageOnShow explains the
 * request first. AppTest expects this flow to ask for storage and phone permissions together.
 */
package com.pelvivio.zjb.activiy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import permissions.dispatcher.PermissionRequest;

/**
 * 启动页
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivityPermissionsDispatcher.readAndWriteExternalStorageWithCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first so the framework's own result handling still happens before the
        // dispatcher resumes this activity's flow.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void readAndWriteExternalStorage() {
        startActivity(new Intent(this, KfActivity.class));
        // Finishing here means back from KfActivity leaves the app instead of returning to this
        // screen.
        finish();
    }

    void readAndWriteExternalStorageOnShow(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("拨打客服电话需要存储和电话权限")
                .setPositiveButton("确定", (dialog, which) -> request.proceed())
                .setNegativeButton("取消", (dialog, which) -> request.cancel())
                .show();
    }
}
