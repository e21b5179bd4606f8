/*
 * Lets the user write a comment made of a three-way choice, four rows of four rating stars and a
 * text box. onCreate inflates activity_commit_commit and calls initView. initView binds the views,
 * loads the header image, configures the text box and registers this activity as click listener on
 * every star, the three choice rows, the publish view and the back area. onClick changes only what
 * is on screen, except that the three choice rows also write the level field. Star ratings exist
 * only as the stars' backgrounds and the label text beside each row. The publish view and the
 * Enter key in the text box each just show a toast.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;

import fj.edittextcount.lib.FJEditTextCount;

public class CommitCommitActivity extends BaseActivity implements View.OnClickListener {


    /**
     * View references bound in initView; all are null before onCreate has run it.
     */
    private TextView commitCommitClassname;
    private TextView commitCommitClasstime;
    private ImageView commitCommitTopbackground;
    private TextView commitCommitTop;
    private TextView commitCommitMiddle;
    private TextView commitCommitLow;
    private TextView commitLevelTxt;
    /**
     * Records which choice row was last tapped: 0 for top, 2 for middle, 3 for low. It starts at
     * 0, the same value top sets, while the rows' initial look comes from the layout because no
     * code sets it before a tap.
     */
    private int level = 0;
    private LinearLayout top;
    private LinearLayout middle;
    private LinearLayout low;
    /**
     * Four rows of four star views, each row with a label view after it (professionalTxt,
     * closeTxt, atitudeTxt, languageTxt); onClick always sets a row's four stars and its label
     * together.
     */
    private TextView professional1;
    private TextView professional2;
    private TextView professional3;
    private TextView professional4;
    private TextView professionalTxt;
    private TextView close1;
    private TextView close2;
    private TextView close3;
    private TextView close4;
    private TextView closeTxt;
    private TextView atitude1;
    private TextView atitude2;
    private TextView atitude3;
    private TextView atitude4;
    private TextView atitudeTxt;
    private TextView language1;
    private TextView language2;
    private TextView language3;
    private TextView language4;
    private TextView languageTxt;
    /**
     * Comment input from the fj.edittextcount library, configured in initView.
     */
    private FJEditTextCount pjEdit;

    // 发布评论Activity


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, since every findViewById there depends on this content view
        // being set.
        setContentView(R.layout.activity_commit_commit);
        initView();
    }

    private void initView() {
        commitCommitTopbackground = (ImageView) findViewById(R.id.commit_commit_topbackground);
        // Glide loads the bundled drawable into the header image; the same drawable is also the
        // error image, so a failed load still shows it.
        Glide
                .with(this)
                .load(R.drawable.a)
                .error(R.drawable.a)
                .into(commitCommitTopbackground);
        commitCommitClassname = (TextView) findViewById(R.id.commit_commit_classname);
        commitCommitClasstime = (TextView) findViewById(R.id.commit_commit_classtime);
        commitCommitTop = (TextView) findViewById(R.id.commit_commit_top);
        commitCommitMiddle = (TextView) findViewById(R.id.commit_commit_middle);
        commitCommitLow = (TextView) findViewById(R.id.commit_commit_low);
        commitLevelTxt = (TextView) findViewById(R.id.commit_level_txt);
        professional1 = (TextView) findViewById(R.id.professional_1);
        professional2 = (TextView) findViewById(R.id.professional_2);
        professional3 = (TextView) findViewById(R.id.professional_3);
        professional4 = (TextView) findViewById(R.id.professional_4);
        // The listener goes on the row layouts rather than the text views inside them, so onClick
        // receives the row ids top_click, middle_click and low_click.
        top = (LinearLayout) findViewById(R.id.top_click);
        middle = (LinearLayout) findViewById(R.id.middle_click);
        low = (LinearLayout) findViewById(R.id.low_click);
        top.setOnClickListener(this);
        middle.setOnClickListener(this);
        low.setOnClickListener(this);
        // Every star shares one listener and onClick tells them apart only by view id, so each
        // star id in the layout must stay distinct.
        professional1.setOnClickListener(this);
        professional2.setOnClickListener(this);
        professional3.setOnClickListener(this);
        professional4.setOnClickListener(this);
        professionalTxt = (TextView) findViewById(R.id.professional_txt);
        close1 = (TextView) findViewById(R.id.close_1);
        close2 = (TextView) findViewById(R.id.close_2);
        close3 = (TextView) findViewById(R.id.close_3);
        close4 = (TextView) findViewById(R.id.close_4);
        close1.setOnClickListener(this);
        close2.setOnClickListener(this);
        close3.setOnClickListener(this);
        close4.setOnClickListener(this);
        closeTxt = (TextView) findViewById(R.id.close_txt);
        atitude1 = (TextView) findViewById(R.id.atitude_1);
        atitude2 = (TextView) findViewById(R.id.atitude_2);
        atitude3 = (TextView) findViewById(R.id.atitude_3);
        atitude4 = (TextView) findViewById(R.id.atitude_4);
        atitude1.setOnClickListener(this);
        atitude2.setOnClickListener(this);
        atitude3.setOnClickListener(this);
        atitude4.setOnClickListener(this);
        atitudeTxt = (TextView) findViewById(R.id.atitude_txt);
        language1 = (TextView) findViewById(R.id.language_1);
        language2 = (TextView) findViewById(R.id.language_2);
        language3 = (TextView) findViewById(R.id.language_3);
        language4 = (TextView) findViewById(R.id.language_4);
        language1.setOnClickListener(this);
        language2.setOnClickListener(this);
        language3.setOnClickListener(this);
        language4.setOnClickListener(this);
        languageTxt = (TextView) findViewById(R.id.language_txt);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("评论列表");
        ((TextView) findViewById(R.id.commit_tv)).setText("发布");
        ((TextView) findViewById(R.id.commit_tv)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.base_title_blue_back)).setOnClickListener(this);
        pjEdit = (FJEditTextCount) findViewById(R.id.pjEdit);
        // Chained setters configure the box with a hint, minimum height 320, length 200, type
        // Percentage and a white line color, and show() ends the chain. The meaning of each value
        // is defined by the library.
        pjEdit.setEtHint("请输入您的意见与建议......")
                .setEtMinHeight(320)
                .setLength(200)
                .setType("Percentage")
                .setLineColor("#ffffff")
                .show();
        // An Enter press in the comment box only shows a toast; nothing is sent or stored from
        // here.
        pjEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // onKey is called for both the press and the release of a key, so checking
                // ACTION_DOWN makes one Enter press show one toast instead of two.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    Toast.makeText(CommitCommitActivity.this, "发表评论", Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the key event unconsumed, so it continues to the view's
                // own key handling.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // In each star case, tapping star n fills stars one through n of its row, clears the rest
        // and sets the label: 1 gives 不满意, 2 gives 一般, 3 gives 满意, 4 gives 非常满意. For example,
        // tapping the third language star after the fourth leaves stars 1 to 3 filled, clears star
        // 4 and sets the label to 满意.
        switch (view.getId()) {
            case R.id.atitude_1:
                // All four backgrounds are set on every tap, not just the tapped one, because that
                // is what clears higher stars that were filled before.
                atitude1.setBackgroundResource(R.mipmap.commit_commit_star);
                atitude2.setBackgroundResource(R.mipmap.commit_commit_unstar);
                atitude3.setBackgroundResource(R.mipmap.commit_commit_unstar);
                atitude4.setBackgroundResource(R.mipmap.commit_commit_unstar);
                atitudeTxt.setText("不满意");
                break;
            case R.id.atitude_2:
                atitude1.setBackgroundResource(R.mipmap.commit_commit_star);
                atitude2.setBackgroundResource(R.mipmap.commit_commit_star);
                atitude3.setBackgroundResource(R.mipmap.commit_commit_unstar);
                atitude4.setBackgroundResource(R.mipmap.commit_commit_unstar);
                atitudeTxt.setText("一般");
                break;
            case R.id.atitude_3:
                atitude1.setBackgroundResource(R.mipmap.commit_commit_star);
                atitude2.setBackgroundResource(R.mipmap.commit_commit_star);
                atitude3.setBackgroundResource(R.mipmap.commit_commit_star);
                atitude4.setBackgroundResource(R.mipmap.commit_commit_unstar);
                atitudeTxt.setText("满意");
                break;
            case R.id.atitude_4:
                atitude1.setBackgroundResource(R.mipmap.commit_commit_star);
                atitude2.setBackgroundResource(R.mipmap.commit_commit_star);
                atitude3.setBackgroundResource(R.mipmap.commit_commit_star);
                atitude4.setBackgroundResource(R.mipmap.commit_commit_star);
                atitudeTxt.setText("非常满意");
                break;
            // Closes the screen; the ratings, choice and typed text are not saved anywhere by this
            // code.
            case R.id.base_title_blue_back:
                finish();
                break;
            case R.id.close_1:
                close1.setBackgroundResource(R.mipmap.commit_commit_star);
                close2.setBackgroundResource(R.mipmap.commit_commit_unstar);
                close3.setBackgroundResource(R.mipmap.commit_commit_unstar);
                close4.setBackgroundResource(R.mipmap.commit_commit_unstar);
                closeTxt.setText("不满意");
                break;
            case R.id.close_2:
                close1.setBackgroundResource(R.mipmap.commit_commit_star);
                close2.setBackgroundResource(R.mipmap.commit_commit_star);
                close3.setBackgroundResource(R.mipmap.commit_commit_unstar);
                close4.setBackgroundResource(R.mipmap.commit_commit_unstar);
                closeTxt.setText("一般");
                break;
            case R.id.close_3:
                close1.setBackgroundResource(R.mipmap.commit_commit_star);
                close2.setBackgroundResource(R.mipmap.commit_commit_star);
                close3.setBackgroundResource(R.mipmap.commit_commit_star);
                close4.setBackgroundResource(R.mipmap.commit_commit_unstar);
                closeTxt.setText("满意");
                break;
            case R.id.close_4:
                close1.setBackgroundResource(R.mipmap.commit_commit_star);
                close2.setBackgroundResource(R.mipmap.commit_commit_star);
                close3.setBackgroundResource(R.mipmap.commit_commit_star);
                close4.setBackgroundResource(R.mipmap.commit_commit_star);
                closeTxt.setText("非常满意");
                break;
            case R.id.commit_tv:
                // Publish only shows a toast; level, the star labels and the text box content are
                // not read here.
                Toast.makeText(CommitCommitActivity.this, "发布", Toast.LENGTH_SHORT).show();
                break;
            case R.id.language_1:
                language1.setBackgroundResource(R.mipmap.commit_commit_star);
                language2.setBackgroundResource(R.mipmap.commit_commit_unstar);
                language3.setBackgroundResource(R.mipmap.commit_commit_unstar);
                language4.setBackgroundResource(R.mipmap.commit_commit_unstar);
                languageTxt.setText("不满意");
                break;
            case R.id.language_2:
                language1.setBackgroundResource(R.mipmap.commit_commit_star);
                language2.setBackgroundResource(R.mipmap.commit_commit_star);
                language3.setBackgroundResource(R.mipmap.commit_commit_unstar);
                language4.setBackgroundResource(R.mipmap.commit_commit_unstar);
                languageTxt.setText("一般");
                break;
            case R.id.language_3:
                language1.setBackgroundResource(R.mipmap.commit_commit_star);
                language2.setBackgroundResource(R.mipmap.commit_commit_star);
                language3.setBackgroundResource(R.mipmap.commit_commit_star);
                language4.setBackgroundResource(R.mipmap.commit_commit_unstar);
                languageTxt.setText("满意");
                break;
            case R.id.language_4:
                language1.setBackgroundResource(R.mipmap.commit_commit_star);
                language2.setBackgroundResource(R.mipmap.commit_commit_star);
                language3.setBackgroundResource(R.mipmap.commit_commit_star);
                language4.setBackgroundResource(R.mipmap.commit_commit_star);
                languageTxt.setText("非常满意");
                break;
            // Each choice case sets level and then marks exactly one of the three text views
            // selected and the other two unselected, so the choice is exclusive. For example,
            // tapping low after top gives level 3, with top and middle unselected and low
            // selected.
            case R.id.low_click:
                level = 3;
                commitCommitTop.setBackgroundResource(R.mipmap.join_vip_unselected);
                commitCommitMiddle.setBackgroundResource(R.mipmap.join_vip_unselected);
                commitCommitLow.setBackgroundResource(R.mipmap.join_vip_selected1);
                break;
            case R.id.middle_click:
                level = 2;
                commitCommitTop.setBackgroundResource(R.mipmap.join_vip_unselected);
                commitCommitMiddle.setBackgroundResource(R.mipmap.join_vip_selected1);
                commitCommitLow.setBackgroundResource(R.mipmap.join_vip_unselected);
                break;
            case R.id.professional_1:
                professional1.setBackgroundResource(R.mipmap.commit_commit_star);
                professional2.setBackgroundResource(R.mipmap.commit_commit_unstar);
                professional3.setBackgroundResource(R.mipmap.commit_commit_unstar);
                professional4.setBackgroundResource(R.mipmap.commit_commit_unstar);
                professionalTxt.setText("不满意");
                break;
            case R.id.professional_2:
                professional1.setBackgroundResource(R.mipmap.commit_commit_star);
                professional2.setBackgroundResource(R.mipmap.commit_commit_star);
                professional3.setBackgroundResource(R.mipmap.commit_commit_unstar);
                professional4.setBackgroundResource(R.mipmap.commit_commit_unstar);
                professionalTxt.setText("一般");
                break;
            case R.id.professional_3:
                professional1.setBackgroundResource(R.mipmap.commit_commit_star);
                professional2.setBackgroundResource(R.mipmap.commit_commit_star);
                professional3.setBackgroundResource(R.mipmap.commit_commit_star);
                professional4.setBackgroundResource(R.mipmap.commit_commit_unstar);
                professionalTxt.setText("满意");
                break;
            case R.id.professional_4:
                professional1.setBackgroundResource(R.mipmap.commit_commit_star);
                professional2.setBackgroundResource(R.mipmap.commit_commit_star);
                professional3.setBackgroundResource(R.mipmap.commit_commit_star);
                professional4.setBackgroundResource(R.mipmap.commit_commit_star);
                professionalTxt.setText("非常满意");
                break;
            // Top sets level back to 0, the field's starting value.
            case R.id.top_click:
                level = 0;
                commitCommitTop.setBackgroundResource(R.mipmap.join_vip_selected1);
                commitCommitMiddle.setBackgroundResource(R.mipmap.join_vip_unselected);
                commitCommitLow.setBackgroundResource(R.mipmap.join_vip_unselected);
                break;
        }
    }
}
