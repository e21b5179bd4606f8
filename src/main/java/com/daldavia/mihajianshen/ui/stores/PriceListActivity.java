/*
 * Shows one shop's price table: onCreate sets the title bar, attaches an empty PriceListAdapter,
 * and posts the shop id taken from the intent extra "shopId". When the reply's code is 1, the
 * parsed info list is handed to the adapter; any other code shows the raw response as a toast, and
 * a network error is only logged.
 */
package com.daldavia.mihajianshen.ui.stores;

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

public class PriceListActivity extends BaseActivity implements View.OnClickListener {

    private PriceListAdapter adapter;
    private ListView listView;
    private ShopPriceListReq req = new ShopPriceListReq();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_list);
        listView = (ListView) findViewById(R.id.price_list_view);
        
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("价格表");
        adapter = new PriceListAdapter(this);
        listView.setAdapter(adapter);

        // The key here is "shopId", unlike the "shop_id" extra that BookingActivity reads.
        req.setShopId(getIntent().getStringExtra("shopId"));
        getListPost(req);
    }

    private void getListPost(ReqBase req) {
        HttpUtil.post(this, "https://api.booking.example:3336/Shop/shopPrice", req, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("PriceListActivity", "getListPost" + e.getMessage());
            }

            @Override
            public void onSuccess(int code, String result, int id) {
                if (code == 1) {
                    ShopPriceListRes res = HttpUtil.getGson().fromJson(result, ShopPriceListRes.class);
                    // The adapter is attached before the request, so the list is empty until this
                    // call supplies the rows.
                    adapter.setList(res.getInfo());
                } else {
                    Tools.showToast(PriceListActivity.this, result);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
