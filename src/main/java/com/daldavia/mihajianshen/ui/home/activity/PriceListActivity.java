/*
 * Shows a shop's price table: onCreate takes the "shopId" extra from the launching intent, puts it
 * in a request and posts it once. A reply code of 1 is parsed, and its info list is handed to the
 * list adapter; any other code shows the raw reply as a toast.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.PriceListAdapter;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.ShopPriceListReq;
import com.daldavia.mihajianshen.javabean.res.ShopPriceListRes;
import com.daldavia.mihajianshen.utils.Tools;

import okhttp3.Call;

/*
价格列表
 */
public class PriceListActivity extends BaseActivity implements View.OnClickListener{

    private ListView listView;
    private PriceListAdapter adapter;

    private ShopPriceListReq req = new ShopPriceListReq();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_list);
        listView = (ListView) findViewById(R.id.price_list_view);

        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.base_title_blue_name)).setText("价格表");

        // The adapter is attached before the request goes out, so the reply only has to hand it a
        // list.
        adapter = new PriceListAdapter(this);
        listView.setAdapter(adapter);

        // If the intent has no "shopId" extra, getStringExtra returns null and that null is sent
        // as the shop id.
        req.setShopId(getIntent().getStringExtra("shopId"));
        getListPost(req);
    }

    //获取价格列表
    private void getListPost(ReqBase reqBase) {
        HttpUtil.post(this, "https://api.fitness.example/Shop/shopPrice", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("PriceListActivity", "getListPost"+e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                // Only code 1 counts as success; otherwise the whole response text is shown, not a
                // parsed message.
                if (code == 1) {
                    ShopPriceListRes res = HttpUtil.getGson().fromJson(response, ShopPriceListRes.class);
                    adapter.setList(res.getInfo());
                } else {
                    Tools.showToast(PriceListActivity.this, response);
                }
            }
        });
    }

    /**
     * Only the title back button gets this listener, so any click here closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
