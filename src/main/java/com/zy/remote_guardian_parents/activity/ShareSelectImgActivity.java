/*
 * Lets the user pick up to four images from a list of paths passed in by start, then hands the
 * picked paths, with the current time, to ScreenshotsShareDetailsActivity. initView reads the
 * paths back, wraps each in a ShareSelectBean in datas and shows them in a three-column grid.
 * Clicks toggle a bean's select flag in place. getCount and getImg later scan datas to read the
 * choice.
 */
package com.zy.remote_guardian_parents.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.plw.commonlibrary.utils.ToastUtils;
import com.plw.commonlibrary.view.BaseActivity;
import com.plw.commonlibrary.view.adapter.ItemListener;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.adapter.ShareSelectAdapter;
import com.zy.remote_guardian_parents.entity.ShareSelectBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @description: 分享图片选择
 */
public class ShareSelectImgActivity extends BaseActivity {

    @BindView(R.id.rvImg)
    RecyclerView rvImg;

    /**
     * Null when the "imgs" extra is absent; then no adapter is set and the grid stays empty.
     */
    private ArrayList<String> imgs;
    private ShareSelectAdapter adapter;
    /**
     * Backing list of the adapter; the select flags on its beans are the only record of what the
     * user picked.
     */
    private List<ShareSelectBean> datas = new ArrayList<>();

    /**
     * Writes the paths under the "imgs" key, which initView reads back with the same key.
     */
    public static void start(Context context, ArrayList<String> imgs) {
        Intent intent = new Intent(context, ShareSelectImgActivity.class);
        intent.putStringArrayListExtra("imgs", imgs);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this, getStatusBarHeight());
        ActionBar.setTitle(this, R.color.color_ffffff, "选择图片");
        ActionBar.setBackIcon(this, R.mipmap.icon_white_back, v -> finish());
        ActionBar.setBarColor(this, R.color.color_00000000);
        imgs = getIntent().getStringArrayListExtra("imgs");

        rvImg.setLayoutManager(new GridLayoutManager(this, 3));

        if (imgs != null) {
            for (int i = 0; i < imgs.size(); i++) {
                ShareSelectBean shareSelectBean = new ShareSelectBean();
                shareSelectBean.setPath(imgs.get(i));
                datas.add(shareSelectBean);
            }
            adapter = new ShareSelectAdapter(datas);
            rvImg.setAdapter(adapter);
            adapter.setItemListener(new ItemListener<ShareSelectBean>() {
                @Override
                public void onItemClick(View view, ShareSelectBean data, int position) {
                    // Deselecting is checked before the limit, so an item can always be unticked
                    // even when four are selected.
                    if (data.isSelect()) {
                        data.setSelect(false);
                        // The bean was changed in place, so the grid has to be told to redraw or
                        // the tick would not update.
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    int selectedCount = getCount();
                    // Example: with four beans already selected, clicking a fifth unselected one
                    // shows the toast and leaves it unselected.
                    if (selectedCount >= 4) {
                        ToastUtils.showToast("最多只能分享4张图片哦~");
                        return;
                    }
                    data.setSelect(true);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(View view, ShareSelectBean data, int position) {
                    return false;
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_select_img;
    }

    @OnClick(R.id.tvOk)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvOk:
                // Paths come back in grid order, not in the order they were ticked.
                ArrayList<String> selectedImgs = getImg();
                if (selectedImgs.size() > 0) {
                    // The time string is taken at the moment of the click, as year-month-day
                    // hours:minutes:seconds.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String time = format.format(new Date());
                    ScreenshotsShareDetailsActivity.start(ShareSelectImgActivity.this, selectedImgs, time);
                } else {
                    ToastUtils.showToast("请选择图片");
                }
                break;
        }
    }

    /**
     * Scans all of datas on every call; the result is the number of beans whose select flag is
     * set.
     */
    private int getCount() {
        int count = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isSelect()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取选中的图片
     */
    private ArrayList<String> getImg() {
        // This local list shadows the imgs field, so the paths from the intent are left untouched.
        ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isSelect()) {
                imgs.add(datas.get(i).getPath());
            }
        }
        return imgs;
    }


}
