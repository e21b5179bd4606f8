/*
 * Shows a sign-up confirmation screen: onCreate inflates the layout, then initView looks up the
 * title, address, coach, time, price and warning views and wires the back bar and confirm button
 * to this activity's onClick. The back bar closes the screen and the confirm button only shows a
 * short toast. Nothing in the activity fills the detail views, so they show whatever the layout
 * itself provides.
 */
package com.daldavia.mihajianshen.ui.course.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;

public class SignUpConfirmActivity extends BaseActivity implements View.OnClickListener {

    private final int SIGNUP = 0;
    private final int BOOKING = 1;

    private ImageView signUpConfirmTitleImg;
    private TextView signUpConfirmTitleTxt;
    private TextView signUpConfirmAddressTxt;
    private TextView signUpConfirmCoachTxt;
    private TextView signUpConfirmTimeTxt;
    private TextView signUpConfirmPriceTxt;
    private TextView signUpConfirmWarningTxt;
    private TextView groupClassConfirmConfirm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_confirm);
        initView();
    }

    /**
     * Must run after setContentView, since every findViewById here searches the inflated layout;
     * an id missing from it would give null, and the casts or setOnClickListener calls would then
     * fail.
     */
    private void initView() {
        signUpConfirmTitleImg = (ImageView) findViewById(R.id.sign_up_confirm_title_img);
        signUpConfirmTitleTxt = (TextView) findViewById(R.id.sign_up_confirm_title_txt);
        signUpConfirmAddressTxt = (TextView) findViewById(R.id.sign_up_confirm_address_txt);
        signUpConfirmCoachTxt = (TextView) findViewById(R.id.sign_up_confirm_coach_txt);
        signUpConfirmTimeTxt = (TextView) findViewById(R.id.sign_up_confirm_time_txt);
        signUpConfirmPriceTxt = (TextView) findViewById(R.id.sign_up_confirm_price_txt);
        signUpConfirmWarningTxt = (TextView) findViewById(R.id.sign_up_confirm_warning_txt);
        groupClassConfirmConfirm = (TextView) findViewById(R.id.group_class_confirm_confirm);
        groupClassConfirmConfirm.setOnClickListener(this);
        groupClassConfirmConfirm.setOnClickListener(this);

        // The back bar and title use the base_title_blue ids in this layout; the back click is
        // routed to onClick just like the confirm button.
        LinearLayout back = (LinearLayout) findViewById(R.id.base_title_blue_back);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.base_title_blue_name);
        title.setText("确认报名");
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id because one listener serves both the back bar and the confirm
        // button; clicks from any other view match no case and do nothing.
        switch (view.getId()){
            case R.id.base_title_blue_back:
                finish();
                break;
            case R.id.group_class_confirm_confirm:
                Toast.makeText(this,"click",Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
