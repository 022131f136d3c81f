/*
 * Shows the images in the directory named by the "filePath" intent extra as a swipeable banner,
 * with an "n/total" counter and a capture time taken from each file name. initView sets up the
 * action bar, reads the extra and calls loadImg, which fills two parallel lists, image paths and
 * formatted times, then attaches them to the banner. The page-change listener and the share button
 * both read those lists.
 */
package com.zy.remote_guardian_parents.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.plw.commonlibrary.view.BaseActivity;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;
import com.zy.remote_guardian_parents.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ImgDisplayActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tvSize)
    TextView tvSize;
    @BindView(R.id.tvTime)
    TextView tvTime;
    private String filePath;
    /**
     * Holds absolute image paths. Index i here matches index i in times, because both lists are
     * appended in the same loop pass.
     */
    private ArrayList<String> datas = new ArrayList<>();
    private ArrayList<String> times = new ArrayList<>();
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_display;
    }

    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this, getStatusBarHeight());
        ActionBar.setTitle(this, R.color.color_ffffff, "图片预览");
        ActionBar.setBackIcon(this, R.mipmap.icon_white_back, view -> finish());
        ActionBar.setBarColor(this, R.color.color_000000);
        ActionBar.setRightIcon(this, R.mipmap.icon_jp_share, view -> {
            // Sharing opens only when at least one image was loaded.
            if (datas.size() > 0) {
                ShareSelectImgActivity.start(this, datas);
            }
        });

        filePath = getIntent().getStringExtra("filePath");

        loadImg();
    }

    private void loadImg() {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File dir = new File(filePath);
        // listFiles returns null when the path is not a readable directory. The check below then
        // leaves both lists empty.
        File[] files = dir.listFiles();

        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                // the file name carries a 13-digit millisecond timestamp after the first "_"
                String fileName = files[i].getName();
                // Example: name "a_1600000000000.jpg" has "_" at 1, so characters 2 to 14 are
                // parsed as epoch milliseconds; without "_", indexOf gives -1 and the first 13
                // characters are read. A file whose name holds no such timestamp is not shown.
                int timestampStart = fileName.indexOf("_") + 1;
                String date;
                try {
                    String timestamp = fileName.substring(timestampStart, timestampStart + 13);
                    date = format.format(Long.parseLong(timestamp));
                } catch (RuntimeException e) {
                    continue;
                }
                datas.add(files[i].getAbsolutePath());
                times.add(date);
            }
        }

        banner.setAdapter(new BannerImageAdapter<String>(datas) {
            @Override
            public void onBindView(BannerImageHolder holder, String path, int position, int size) {
                Glide.with(holder.imageView.getContext())
                        .load(path)
                        .centerCrop()
                        .into(holder.imageView);
            }
        })
                .addBannerLifecycleObserver(this);
        //监听Page改变事件
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSize(position + 1);
                // Works only because times is index-aligned with the banner's data list.
                setTimeText(times.get(position));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Auto-advance interval of 1000 ms between pages.
        banner.setLoopTime(1000);
        banner.start();

        // The counter is set even when the list is empty, where it reads "1/0". The time text is
        // set only if at least one image exists.
        setSize(1);
        if (times.size() > 0) {
            setTimeText(times.get(0));
        }
    }

    /**
     * current is 1-based. For example, page index 2 of 5 images shows "3/5".
     */
    private void setSize(int current) {
        tvSize.setText(current + "/" + datas.size());
    }

    private void setTimeText(String s) {
        tvTime.setText(s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the banner once the activity is torn down.
        banner.destroy();
    }
}
