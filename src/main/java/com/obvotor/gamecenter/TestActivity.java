/*
 * Minimal activity for trying out the bridge: it initializes the SDK, registers the login callback
 * and logs in, then shows one button that pays for payId 0. Its public methods forward to GaUtils,
 * and testPay seeds the recovered-order cache so getSucPayIds has an entry to return.
 */
package com.obvotor.gamecenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GaUtils.initGame(this);//初始化
        GaUtils.initActivity(this);//注册登录回调并登录
        Button bt = new Button(this);
        bt.setText("click me");
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(0);
            }
        });
        setContentView(bt);
    }



    public void log(String msg){
        LogUtil.i(msg);
    }

    public void exitGame() {
        GaUtils.exit(this);
    }

    public void pay(int payId) {
        GaUtils.pay(this,payId);
    }

    public void toast(String content) {
        GaUtils.toast(this,content);
    }

    public String getSucPayIds(){
        return GaUtils.getSucPayIds(this);
    }

    // 模拟缓存一个补单成功的支付点
    private void testPay() {
        // The payId is passed directly, so the "1" in the key is never parsed; getSucPayIds would
        // report 0.
        GaUtils.addSucRequestIdToCache(TestActivity.this, "1-12123123", 0);
    }


}
