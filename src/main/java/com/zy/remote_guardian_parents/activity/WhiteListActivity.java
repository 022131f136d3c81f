/*
 * Shows two pages for one child, a WhiteListFragment and a BlackListFragment, in a ViewPager with
 * a tab strip above it. The child id comes from the launching intent and is handed to both
 * fragments. The activity listens on EventBus from initView until onDestroy. On a HomeEvent of
 * type LOGIN it posts a RefreshEvent and closes.
 */
package com.zy.remote_guardian_parents.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.plw.commonlibrary.view.BaseActivity;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.adapter.FragmentAdapter;
import com.zy.remote_guardian_parents.entity.RefreshEvent;
import com.zy.remote_guardian_parents.fragment.BlackListFragment;
import com.zy.remote_guardian_parents.fragment.WhiteListFragment;
import com.zy.remote_guardian_parents.model.event.HomeEvent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WhiteListActivity extends BaseActivity {
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab titles are matched to fragments by index, so this order must follow the order in which
     * initPager adds the fragments.
     */
    private String[] titles = {"可用", "不可用"};
    private List<Fragment> fragments = new ArrayList<>();

    private String childId;
    /**
     * The id travels as an intent extra under "childId", the same key initView reads back.
     */
    public static void start(Context context, String childId) {
        Intent intent = new Intent(context, WhiteListActivity.class);
        intent.putExtra("childId", childId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_white_list;
    }

    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this, getStatusBarHeight());
        ActionBar.setBackIcon(this, view -> finish());
        // Paired with the unregister in onDestroy, so events stop reaching the activity once it is
        // destroyed.
        EventBus.getDefault().register(this);
        // A missing extra yields null, which is passed to both fragments unchanged.
        childId = getIntent().getStringExtra("childId");
        initPager();
    }

    private void initPager() {
        // With a limit equal to the page count, both fragments stay alive when switching tabs
        // instead of being rebuilt.
        viewPager.setOffscreenPageLimit(titles.length);
        fragments.add(WhiteListFragment.newInstance(childId));
        fragments.add(BlackListFragment.newInstance(childId));

        FragmentAdapter commonPagerAdapter =
                new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(commonPagerAdapter);


        // The navigator draws one title per entry in titles plus an underline indicator.
        // ViewPagerHelper.bind at the end keeps its selection in step with page swipes.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(14);
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                simplePagerTitleView.setGravity(Gravity.CENTER);
                // Each title takes half the screen width, which fills the strip exactly because
                // there are two titles.
                simplePagerTitleView.setWidth(screenWidth/2);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(WhiteListActivity.this,R.color.color_474747));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(WhiteListActivity.this,R.color.color_0585fc));
                simplePagerTitleView.setOnClickListener(v -> {
                    // A tapped title switches the pager to the page with the same index.
                    viewPager.setCurrentItem(index);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE stretches the underline across the selected title's width.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setLineHeight(6);
                indicator.setColors(ContextCompat.getColor(WhiteListActivity.this,R.color.colorAccent));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(HomeEvent event) {
        // Other HomeEvent types are ignored. A LOGIN event is re-broadcast as a RefreshEvent
        // before finish() runs.
        if (event.getType() == HomeEvent.LOGIN) {
            EventBus.getDefault().post(new RefreshEvent());
            finish();
        }
    }
}
