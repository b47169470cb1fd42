/*
 * Shows a customer service screen whose call button opens a confirmation dialog for a fixed
 * service number. The back and call buttons both route to the activity's own onClick, which either
 * finishes the screen or builds the dialog. The dialog is kept in mDialog so its two buttons can
 * dismiss it. Each button handler clears the field afterwards, so a repeated tap finds null and
 * does nothing.
 */
package com.pelvivio.zjb.activiy;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvivio.zjb.R;

import permissions.dispatcher.PermissionUtils;

/**
 * 客服
 */
public class KfActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Dialog now on screen, or null once one of its buttons has closed it; every tap on the call
     * button builds a new one into this field.
     */
    private Dialog mDialog;
    private Button mBtnKf;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kf);
        mBtnKf = findViewById(R.id.btn_kf);

        TextView tvKfTitle = findViewById(R.id.tv_kf_title);
        tvKfTitle.setTextColor(Color.parseColor("#FFFFFF"));
        mBtnKf.setOnClickListener(this);
        //设置返回
        findViewById(R.id.btn_back).setOnClickListener(this);
        mBtnKf.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_kf:
                showCallDialog("400-1234567");
                break;
        }
    }

    /**
     * Inflates view_dialog_vup into a themed dialog, fills its title, text and button labels, then
     * shows it; setCancelable(false) leaves the two buttons as the only way to close it.
     */
    private void showCallDialog(final String telnum) {
        mDialog = new Dialog(this, R.style.MyDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_dialog_vup, null);
        //将布局安全的设置到对话框当中
        mDialog.setContentView(inflate);
        mDialog.setCancelable(false);
        Button okBtn = mDialog.findViewById(R.id.ok_btn);
        okBtn.setTextColor(Color.parseColor("#EA5540"));
        TextView title = mDialog.findViewById(R.id.tv_vu_title);
        TextView des = mDialog.findViewById(R.id.tv_vu_des);
        title.setText("呼叫电话 ");
        des.setText("你即将要呼叫客服号码：" + telnum + "，请确认是否立即呼叫。");
        okBtn.setText("立即呼叫");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                    String tel = telnum;
                    Intent intent = new Intent();
                    // Starts the call directly when CALL_PHONE is held, and otherwise uses
                    // ACTION_DIAL, which only opens the dialer with the number filled in.
                    intent.setAction(PermissionUtils.hasSelfPermissions(KfActivity.this, "android.permission.CALL_PHONE")
                            ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
                    // Drops the dash before building the tel: URI, so "400-1234567" splits into
                    // "400" and "1234567" and becomes "4001234567"; only the first two pieces are
                    // joined.
                    if (tel.contains("-")) {
                        String[] split = tel.split("-");
                        tel = split[0] + split[1];
                    }
                    intent.setData(Uri.parse("tel:" + tel));
                    startActivity(intent);
                }
            }
        });
        Button cancelBtn = mDialog.findViewById(R.id.cancle_btn);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });
        if(mDialog != null){
            mDialog.show();
        }
    }

}
