/*
 * Shows one shop's details: it reads the shop id from the launching intent, posts it to the
 * details endpoint, and fills the screen from the reply. The same reply updates a local recently
 * viewed table through LiteOrm, builds an image carousel from the banner list, and feeds two
 * horizontal lists of male and female members. Buttons leave the screen for the scanner, the price
 * list or booking, and pass the shop id along. The carousel's timer is stopped when the activity
 * is destroyed.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.StoresIntroduceAdapter;
import com.daldavia.mihajianshen.adapter.StoresIntroduceGirlAdapter;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.db.LiteOrmSingleton;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.StoresDetailsReq;
import com.daldavia.mihajianshen.javabean.res.ShopInfoLookingRes;
import com.daldavia.mihajianshen.javabean.res.StoresDetailsRes;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.CarouselView;
import com.daldavia.mihajianshen.zxing.android.CaptureActivity;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class StoresIntroduceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Reused request object; initData sets its shop id once, before the only details request this
     * screen sends.
     */
    private StoresDetailsReq detailsReq = new StoresDetailsReq();
    private RecyclerView boyRv, girlRv;
    private StoresIntroduceAdapter boyAdapter;
    private StoresIntroduceGirlAdapter girlAdapter;
    /**
     * Filled from the details reply and handed to boyAdapter; girlList plays the same role for
     * girlAdapter.
     */
    private List<StoresDetailsRes.InfoBean.PeopleBean.MaleBean> boyList;
    private List<StoresDetailsRes.InfoBean.PeopleBean.FamaleBean> girlList;
    private TextView vipBoyNumber, vipGirlNumber;
    private TextView titleName,peopleTV,temperatureTV,pmTV,areasTV,priceTV,cityTV,oxygenTV,addressTV;
    /**
     * shopId comes from the "shopId" extra and shopName from the "shop_name" extra. The click
     * handlers forward both unchanged, so either stays null if the caller left it out.
     */
    private String shopId,shopName;
    private LinearLayout carouselLL;
    private CarouselView carouselView;
    /**
     * Fetched from LiteOrmSingleton only when a successful details reply arrives.
     */
    private  LiteOrm liteOrm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores_introduce);
        // Views must be looked up before initData, because initData attaches layout managers and
        // adapters to the RecyclerViews found in initView.
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stores_introduce_back:
                finish();
                break;
            case R.id.stores_introduce_title_qr:
                Intent intent = new Intent(StoresIntroduceActivity.this, CaptureActivity.class);
                startActivity(intent);
                break;
            case R.id.stores_introduce_ll_price:
                // The price list reads the id under the "shopId" key, while the booking screen
                // below gets "shop_id" and "shop_name" in a bundle.
                startActivity(new Intent(this, PriceListActivity.class).putExtra("shopId",shopId));
                break;
            case R.id.stores_introduce_tv_booking:
                Intent in = new Intent(StoresIntroduceActivity.this, BookingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shop_id",shopId);
                bundle.putString("shop_name",shopName);
                in.putExtras(bundle);
                startActivity(in);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // carouselView is created only inside a successful details reply, so it is still null if
        // the screen closes before that reply or after a failed request.
        if (carouselView != null)
            carouselView.cancelTimer();
    }
    private void getDetailsPost(final ReqBase reqBase) {
        // Posts with this activity passed to HttpUtil; failures are only logged, and the screen's
        // fields keep their layout text.
        HttpUtil.post(StoresIntroduceActivity.this, "https://api.fitness-shop.example/Shop/details", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("StoresIntroduceActivity", "getDetailsPost" + e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                // Any code other than 1 shows the raw response text as a toast instead of parsing
                // it.
                if (code == 1) {
                    liteOrm = LiteOrmSingleton.getInstance(StoresIntroduceActivity.this).getLiteOrm();
                    final StoresDetailsRes res = HttpUtil.getGson().fromJson(response, StoresDetailsRes.class);
                    // A one-row list holding just this shop's name and id, which is the record
                    // written to the browsing table.
                    ArrayList<ShopInfoLookingRes.InfoBean> query = new ArrayList<ShopInfoLookingRes.InfoBean>();
                    ShopInfoLookingRes.InfoBean  infoBean = new ShopInfoLookingRes.InfoBean();
                    infoBean.setName(res.getInfo().getShopName());
                    infoBean.setId(res.getInfo().getShopId());
                    query.add(infoBean);

                    // Rows already stored. This size is taken before the insert below, so the trim
                    // check further down counts the rows from before this visit. When that earlier
                    // count is over six, for example seven rows, the rows whose id matches the
                    // first row of a fresh query are deleted after the insert.
                    List<ShopInfoLookingRes.InfoBean> list_com = liteOrm.query(ShopInfoLookingRes.InfoBean.class);
                    if (list_com.size() > 0) {
                        // If this shop is already stored, its old row is deleted and a fresh one
                        // inserted, so the shop is kept once; a shop never stored is simply added.
                        ArrayList<ShopInfoLookingRes.InfoBean> bean = liteOrm.query(new QueryBuilder<>(ShopInfoLookingRes.InfoBean.class)
                                .where("id=?", new String[]{res.getInfo().getShopId()}));
                        if (bean.size() > 0) {
                            liteOrm.delete(bean);
                            liteOrm.insert(query);
                        } else {
                            liteOrm.insert(query);
                        }
                    }else{
                        liteOrm.insert(query);
                    }
                    /**
                     *  最近浏览
                     */
                    if(list_com.size()>6)
                        liteOrm.delete(new WhereBuilder(ShopInfoLookingRes.InfoBean.class)
                                .where("id=?", new String[]{liteOrm.query(ShopInfoLookingRes.InfoBean.class).get(0).getId()}));


                    // Each field is written only when the reply has a value, so missing ones keep
                    // the layout's text. Units are appended here; for example, an indoor_temp of
                    // 22 shows as 22℃.
                    if(res.getInfo().getIndoor_temp() !=null)
                    temperatureTV.setText(res.getInfo().getIndoor_temp()+"℃");
                    // Shows the current count over the total, for example 12/50. The guard checks
                    // that allPeople and the people object are non-null.
                    if(res.getInfo().getAllPeople() != null && res.getInfo().getPeople() != null )
                    peopleTV.setText(res.getInfo().getNumberPeople()+"/"+res.getInfo().getAllPeople());
                    if(res.getInfo().getPm_25() !=null)
                    pmTV.setText(res.getInfo().getPm_25());
                    if(res.getInfo().getAcreage() !=null)
                    areasTV.setText(res.getInfo().getAcreage() + "m²");
                    if(res.getInfo().getLevel_of_oxygen() !=null)
                    oxygenTV.setText(res.getInfo().getLevel_of_oxygen());
                    if(res.getInfo().getTimePrice() !=null)
                    priceTV.setText(res.getInfo().getTimePrice());
                    if(res.getInfo().getAddress() !=null)
                    addressTV.setText(res.getInfo().getAddress());
                    if(res.getInfo().getRegion() != null)
                    cityTV.setText(res.getInfo().getRegion());
                    if(res.getInfo().getShopName() != null)
                    titleName.setText(res.getInfo().getShopName());

                    // A CarouselView built in code is not inflated from XML, so onFinishInflate is
                    // called by hand before the view is added to the container.
                    carouselView = new CarouselView(StoresIntroduceActivity.this);
                    carouselView.onFinishInflate();
                    carouselLL.addView(carouselView);
                     // With banners, the adapter serves one inflated item per banner. Without any,
                     // the container is emptied and shows the placeholder image as its background
                     // instead.
                     if(res.getInfo().getBanner().size() > 0) {
                         carouselView.setAdapter(new CarouselView.Adapter() {

                             @Override
                             public boolean isEmpty() {
                                 // The adapter is installed only when the banner list has at least
                                 // one entry, so it can report non-empty unconditionally.
                                 return false;
                             }

                             @Override
                             public View getView(int position) {
                                 View view = LayoutInflater.from(StoresIntroduceActivity.this).inflate(R.layout.item, null);
                                 ImageView imageView = (ImageView) view.findViewById(R.id.image);
                                 // Loads the banner path for this position and falls back to the
                                 // placeholder image if the load fails.
                                 Glide.with(StoresIntroduceActivity.this).load(res.getInfo().getBanner().get(position).getPath()).error(R.mipmap.stores_carouse_icon).into(imageView);
                                 return view;
                             }

                             @Override
                             public int getCount() {
                                 return res.getInfo().getBanner().size();
                             }
                         });
                     }else{
                         carouselLL.removeAllViews();
                         carouselLL.setBackgroundResource(R.mipmap.stores_carouse_icon);
                     }

                    // The people object is skipped when it is null or when its string form is
                    // empty.
                    if(res.getInfo().getPeople() != null && !res.getInfo().getPeople().toString().equals("")){
                        if (res.getInfo().getPeople().getMale().size() > 0) {
                            for (int i = 0; i < res.getInfo().getPeople().getMale().size(); i++) {
                                // Appends each member and hands the list to the adapter on every
                                // pass, so three males leave boyList at size 3 and the label at
                                // "3".
                                boyList.add(res.getInfo().getPeople().getMale().get(i));
                                boyAdapter.setList(boyList);
                                vipBoyNumber.setText(String.valueOf(boyList.size()));
                            }
                        }
                        if (res.getInfo().getPeople().getFamale().size() > 0) {
                            for (int i = 0; i < res.getInfo().getPeople().getFamale().size(); i++) {
                                girlList.add(res.getInfo().getPeople().getFamale().get(i));
                                girlAdapter.setList(girlList);
                                vipGirlNumber.setText(String.valueOf(girlList.size()));
                            }
                        }
                    }
                } else {
                    Tools.showToast(StoresIntroduceActivity.this, response);
                }
            }
        });
    }


    /**
     * Caches the text views and lists that the details reply fills in. It also registers this
     * activity as the click listener for the four buttons that onClick handles.
     */
    private void initView() {
        titleName = (TextView)findViewById(R.id.stores_introduce_title_name);
        peopleTV = (TextView)findViewById(R.id.stores_introduce_people);
        temperatureTV = (TextView)findViewById(R.id.stores_introduce_temperature);
        pmTV = (TextView)findViewById(R.id.stores_introduce_pm);
        oxygenTV = (TextView)findViewById(R.id.stores_introduce_oxygen);
        areasTV = (TextView)findViewById(R.id.stores_introduce_areas);
        priceTV = (TextView)findViewById(R.id.stores_introduce_price);
        addressTV = (TextView)findViewById(R.id.stores_introduce_address);
        cityTV = (TextView)findViewById(R.id.stores_introduce_city);


        vipBoyNumber = (TextView) findViewById(R.id.stores_introduce_vip_boy_number);
        vipGirlNumber = (TextView) findViewById(R.id.stores_introduce_vip_girl_number);
        boyRv = (RecyclerView) findViewById(R.id.stores_introduce_rv_boy);
        girlRv = (RecyclerView) findViewById(R.id.stores_introduce_rv_girl);

        carouselLL = (LinearLayout) findViewById(R.id.ll_stores_carouse_view);
        findViewById(R.id.stores_introduce_back).setOnClickListener(this);
        findViewById(R.id.stores_introduce_title_qr).setOnClickListener(this);
        findViewById(R.id.stores_introduce_ll_price).setOnClickListener(this);
        findViewById(R.id.stores_introduce_tv_booking).setOnClickListener(this);
    }

    private void initData() {
        // The "shopId" extra is set by StoresListActivity when a list item is tapped.
        shopId = getIntent().getStringExtra("shopId");
        shopName = getIntent().getStringExtra("shop_name");
        detailsReq.setShopId(shopId);
        getDetailsPost(detailsReq);
        boyAdapter = new StoresIntroduceAdapter(this);
        girlAdapter = new StoresIntroduceGirlAdapter(this);
        // Both member lists scroll horizontally.
        boyRv.setLayoutManager(new LinearLayoutManager(StoresIntroduceActivity.this, LinearLayoutManager.HORIZONTAL, false));
        girlRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        boyRv.setAdapter(boyAdapter);
        girlRv.setAdapter(girlAdapter);
        boyList = new ArrayList<>();
        girlList = new ArrayList<>();
    }


}
