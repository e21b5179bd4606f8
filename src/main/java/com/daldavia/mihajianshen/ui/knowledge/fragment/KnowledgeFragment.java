/*
 * Shows article categories as scrollable tabs, each tab a page holding a pull-to-refresh article
 * list. The outer fragment fetches the categories the first time it becomes visible and stores
 * them in the static mTitle list. The pager adapter reads mTitle for its count and titles, and
 * PaperFragment.newInstance reads it for each page's title and classId. Each PaperFragment
 * requests its list by classId and page number through one static ArticleListReq shared by all
 * pages. It then appends the results to its adapter, loads the header image, and opens
 * KnowledgeDetailedActivity when a row or the header is tapped.
 */
package com.daldavia.mihajianshen.ui.knowledge.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.KnowLedgeListAdapter;
import com.daldavia.mihajianshen.base.BaseFragment;
import com.daldavia.mihajianshen.dialog.DialogUtils;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.ArticleClassReq;
import com.daldavia.mihajianshen.javabean.req.ArticleListReq;
import com.daldavia.mihajianshen.javabean.res.ArticleClassRes;
import com.daldavia.mihajianshen.javabean.res.ArticleListRes;
import com.daldavia.mihajianshen.ui.knowledge.activity.KnowledgeDetailedActivity;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class KnowledgeFragment extends BaseFragment {
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private SimpleFragmentPagerAdapter pagerAdapter;
    /**
     * articleClassReq carries the user token. articleClassRes is replaced by each successful
     * response.
     */
    public ArticleClassRes articleClassRes = new ArticleClassRes();
    public ArticleClassReq articleClassReq = new ArticleClassReq();

    /**
     * Makes the category request run only once, the first time the fragment is shown. A network
     * error sets it back to true, so showing the fragment again retries.
     */
    private boolean isFirst = true;

    @Override
    public int setLayout() {
        return R.layout.fragment_knowledge;
    }

    @Override
    public void initView(View view) {
        tabLayout = (XTabLayout) view.findViewById(R.id.knowledge_tb);
        viewPager = (ViewPager) view.findViewById(R.id.knowledge_vp);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a hide/show change that makes the fragment visible starts the load; initData
        // fetches nothing.
        if (!hidden && isFirst == true) {
            isFirst = false;
            // A successful category reply does not close this dialog. It is dismissed when a
            // page's article list request returns, or by the category request's onError.
            DialogUtils.startLoadingDialog(context);
            articleClassReq.setuToken(SharedPreferencesUtil.getPrefString("utoken", ""));
            articleClass(articleClassReq);
        }
    }

    private void articleClass(ReqBase reqBase) {
        HttpUtil.post("https://api.example/Article/article_class", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.DismissLoadingDialog();
                isFirst = true;
                Log.d("KnowledgeFragment", "articleClass:" + e);
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                // Both the callback code and the body's status must equal 1 before the tabs are
                // built. Any other callback code shows the raw response as a toast.
                if (code == 1) {
                    articleClassRes = HttpUtil.getGson().fromJson(response, ArticleClassRes.class);
                    if (articleClassRes.getStatus() == 1) {
                        // mTitle must be filled before the adapter is attached, because getCount
                        // and newInstance read it right away.
                        mTitle = articleClassRes.getInfo();
                        pagerAdapter = new SimpleFragmentPagerAdapter(getFragmentManager(), context);
                        viewPager.setAdapter(pagerAdapter);
                        tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
                        tabLayout.setupWithViewPager(viewPager);
                    }
                } else {
                    Tools.showToast(context, response);
                }
            }
        });
    }

    // 设置tab标题
    public static List<ArticleClassRes.InfoBean> mTitle = new ArrayList<>();

    /**
     * FragmentStatePagerAdapter can destroy off-screen pages and create them again later. For this
     * reason each page carries its title and classId in its arguments rather than in its fields.
     */
    private static class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private Context context;

        public SimpleFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            return PaperFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return mTitle.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle.get(position).getName();
        }
    }

    public static ArticleListRes art;

    public static class PaperFragment extends BaseFragment implements XListView.IXListViewListener {

        public static final String ARG_PAGE = "ARG_PAGE";
        private static String title_num;
        private ArticleListRes res;
        public String title;
        private XListView knowledgeListView;
        private KnowLedgeListAdapter knowledgeAdapter;
        private List<ArticleListRes.InfoBean.ListBean> data;
        private ImageView headerImg;
        /**
         * Static, so every page shares this one request object. Each caller sets classId and page
         * just before posting, which means the values posted are those of the last caller.
         */
        private static ArticleListReq articleListReq = new ArticleListReq();

        private int page = 1;


        private int mPage;
        /**
         * Blocks a second refresh or load-more while a request is still outstanding. onError and a
         * successful code-1 reply clear it.
         */
        private boolean isLoading;

        /**
         * Copies the name and id of the category at this index from mTitle into the arguments. The
         * index must be below mTitle.size(), which the adapter's getCount keeps true.
         */
        public static PaperFragment newInstance(int page) {
            Bundle args = new Bundle();
            args.putInt(ARG_PAGE, page);
            args.putString("title", mTitle.get(page).getName());
            args.putString("classId", mTitle.get(page).getId());
            PaperFragment pageFragment = new PaperFragment();
            pageFragment.setArguments(args);
            return pageFragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mPage = getArguments().getInt(ARG_PAGE);
        }

        @Override
        public int setLayout() {
            return R.layout.fragment_knowledge_in;
        }

        @Override
        public void initView(View view) {
            title = getArguments().getString("title");
            knowledgeListView = (XListView) view.findViewById(R.id.knowledge_in_listview);
            View headerView = LayoutInflater.from(context).inflate(R.layout.fragment_knowledge_in_header, null);
            headerImg = (ImageView) headerView.findViewById(R.id.knowledge_in_carouse_view);
            knowledgeListView.addHeaderView(headerView);
        }

        @Override
        public void initData() {
            data = new ArrayList<ArticleListRes.InfoBean.ListBean>();
            knowledgeAdapter = new KnowLedgeListAdapter(context);
            knowledgeListView.setAdapter(knowledgeAdapter);
            // Load-more starts disabled. The first page's response enables it only if at least 10
            // items came back.
            knowledgeListView.setPullLoadEnable(false);
            knowledgeListView.setPullRefreshEnable(true);
            knowledgeListView.setXListViewListener(this);

            // The token is set only here. Refresh and load-more reuse it from the shared request.
            articleListReq.setClassId(getArguments().getString("classId"));
            articleListReq.setuToken(SharedPreferencesUtil.getPrefString("utoken", ""));
            articleListReq.setPage("" + page);
            articleList(articleListReq);

            knowledgeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.d("PaperFragment", "i:" + position);
                    // Position 1 is the header image, which opens imgheader_url from the latest
                    // response. Rows start at position 2, so for example position 5 opens
                    // data.get(3).
                    if (position == 1) {
                        startActivity(new Intent(context, KnowledgeDetailedActivity.class).putExtra("url", res.getInfo().getImgheader_url()).putExtra("articleName", "广告详情"));
                    } else {
                        startActivity(new Intent(context, KnowledgeDetailedActivity.class).putExtra("url", data.get(position - 2).getWebUrl()).putExtra("articleName", "知识详细")
                                .putExtra("articleId", data.get(position - 2).getId()).putExtra("shareTitle", data.get(position - 2).getTitle()));
                    }

                }
            });

        }


        private void articleList(ReqBase reqBase) {
            HttpUtil.post("https://api.example/Article/article_list", reqBase, new HttpUtil.HttpUtilInterface() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DialogUtils.DismissLoadingDialog();
                    Log.d("LoginActivity", e.getMessage());
                    knowledgeListView.stopRefresh();
                    isLoading = false;
                    // A failed later page rolls page back, so the next load-more asks for the same
                    // page again. For example, if page 3 fails, page returns to 2 and the next
                    // load-more requests page 3 again.
                    if (page > 1) {
                        page--;
                        knowledgeListView.stopLoadMore(1);
                    }
                }

                @Override
                public void onSuccess(int code, String response, int id) {
                    DialogUtils.DismissLoadingDialog();
                    if (code == 1) {
                        res = HttpUtil.getGson().fromJson(response, ArticleListRes.class);
                        isLoading = false;
                        knowledgeListView.stopRefresh();

                        // A first page replaces the list and decides whether load-more is offered.
                        // A later page passes 1 to stopLoadMore when it returned at least 10
                        // items, and 10 otherwise; for example, page 3 returning 4 items calls
                        // stopLoadMore(10).
                        if (page == 1) {
                            data.clear();
                            if (res.getInfo().getList().size() >= 10) {
                                knowledgeListView.setPullLoadEnable(true);
                            } else
                                knowledgeListView.setPullLoadEnable(false);
                        } else if (res.getInfo().getList().size() >= 10) {
                            knowledgeListView.stopLoadMore(1);
                        } else
                            knowledgeListView.stopLoadMore(10);

                        // data collects every page received, and the same list is handed to the
                        // adapter after each response.
                        data.addAll(res.getInfo().getList());
                        knowledgeListView.setEmptyView(getView().findViewById(R.id.empty));
                        knowledgeAdapter.setList(data);

                        //加载图片
                        Glide.with(context).load(res.getInfo().getImgheader_file_path()).into(headerImg);

                    } else {
                        Tools.showToast(context, response);

                    }
                }
            });
        }

        @Override
        public void onRefresh() {
            if (!isLoading) {
                isLoading = true;
                // Refresh restarts at page 1, so data is cleared when the reply arrives.
                page = 1;
                articleListReq.setClassId(getArguments().getString("classId"));
                articleListReq.setPage("" + page);
                articleList(articleListReq);
            }
        }

        @Override
        public void onLoadMore() {
            if (!isLoading) {
                isLoading = true;
                // page is increased before sending, and onError puts it back if the request fails.
                page++;
                articleListReq.setClassId(getArguments().getString("classId"));
                articleListReq.setPage("" + page);
                articleList(articleListReq);
            }
        }
    }

}
