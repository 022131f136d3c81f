/*
 * Shows the stored screenshot history from ShotsFileManager as a list sorted by numeric file name,
 * largest first, with day headers. The user can open an entry, delete it or share it. initView
 * wires the adapter and works out today's and yesterday's date strings. It then asks for storage
 * write permission and loads the list only once that permission is granted. Deleting goes through
 * a confirm dialog, removes the entry from the manager's map, writes the map back and rebuilds the
 * list. Sharing lists the files under the entry's path and opens ShareSelectImgActivity with them.
 * loadFile is the only method that fills datas; it uses isToday, isYestDay and otherDay as state
 * for a single pass.
 */
package com.zy.remote_guardian_parents.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.plw.commonlibrary.view.BaseActivity;
import com.plw.commonlibrary.view.PermissionListener;
import com.plw.commonlibrary.view.adapter.ItemListener;
import com.plw.commonlibrary.view.weigit.ActionBar;
import com.plw.commonlibrary.view.weigit.CustomDialog;
import com.zy.remote_guardian_parents.R;
import com.zy.remote_guardian_parents.UMEvent;
import com.zy.remote_guardian_parents.adapter.ShotsFileAdapter;
import com.zy.remote_guardian_parents.entity.ShotsFileBean;
import com.zy.remote_guardian_parents.model.db.ShotsFileManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ShotsScreenHistoryActivity extends BaseActivity {

    @BindView(R.id.rvFile)
    RecyclerView rvFile;

    private ShotsFileAdapter adapter;
    /**
     * loadFile clears and refills this same list in place, so the adapter built in initView keeps
     * pointing at it.
     */
    private List<ShotsFileBean> datas = new ArrayList<>();
    /**
     * Set only by loadStoredFiles; delete and loadFile read the manager's map afresh instead.
     */
    private Map<String, ShotsFileBean> shotsFileList;
    private String toDayTime;
    private String yestDayTime;
    /**
     * Produces eight-digit day strings. loadFile compares these with the first eight characters of
     * each file's last path segment.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

    @Override
    protected void initView() {
        ActionBar.setPaddingTop(this, getStatusBarHeight());
        ActionBar.setTitle(this, "历史记录");
        ActionBar.setBackIcon(this, view -> {
            finish();
        });

        rvFile.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShotsFileAdapter(datas);
        rvFile.setAdapter(adapter);

        // Must run before any loadFile call. The two strings are computed once, so the today and
        // yesterday labels reflect the moment the screen opened.
        setDateTime();

        adapter.setOnDeleteListener(new ShotsFileAdapter.OnDeleteListener() {
            @Override
            public void onDelete(String filePath) {
                UMEvent.setEvent(ShotsScreenHistoryActivity.this,UMEvent.App_RecordScreen_history_delete);
                showDeleteDialog(filePath);
            }

            @Override
            public void onShare(String filePath) {
                // The directory is read only after permission is granted; if it is denied, the
                // share tap does nothing.
                requestRunPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        // filePath is treated as a directory, and each file inside it becomes a
                        // candidate for sharing.
                        ArrayList<String> imgs = loadImg(filePath);
                        ShareSelectImgActivity.start(ShotsScreenHistoryActivity.this,imgs);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                });
            }
        });

        adapter.setItemListener(new ItemListener<ShotsFileBean>() {
            @Override
            public void onItemClick(View view, ShotsFileBean data, int position) {
                UMEvent.setEvent(ShotsScreenHistoryActivity.this, UMEvent.App_RecordScreen_history_play);
                Intent intent = new Intent(ShotsScreenHistoryActivity.this, ImgDisplayActivity.class);
                // This is the map key that loadFile copied into the bean.
                intent.putExtra("filePath", data.getFilePath());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, ShotsFileBean data, int position) {
                return false;
            }
        });

        // Until this permission is granted, loadFile never runs and the list stays empty, without
        // even the placeholder row.
        requestRunPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void onGranted() {
                loadStoredFiles();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

            }
        });

        UMEvent.setEvent(this, UMEvent.App_RecordScreen_history);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shots_screen_history;
    }

    private void setDateTime() {
        toDayTime = format.format(new Date());
        Calendar c = Calendar.getInstance();   //获得日历实例
        // Calendar is lenient by default, so subtracting one from the first day of a month rolls
        // back to the last day of the previous month, and of the previous year in January.
        c.set(Calendar.DATE, c.get(Calendar.DATE) - 1);   ///获取前一天
        yestDayTime = format.format(c.getTime());
    }

    /**
     * When the map has entries it is written back through setShotsFileBeans, then the list is
     * rebuilt either way.
     */
    private void loadStoredFiles() {
        shotsFileList = ShotsFileManager.getInstance().getShotsFileList();
        if (shotsFileList != null && shotsFileList.size() > 0) {
            ShotsFileManager.getInstance().setShotsFileBeans(shotsFileList);
        }
        loadFile();
    }

    /**
     * The key is the full path. If the map is null or empty, nothing is removed and the list is
     * not rebuilt.
     */
    public void delete(String filePath) {
        Map<String, ShotsFileBean> shotsFileList = ShotsFileManager.getInstance().getShotsFileList();
        if (shotsFileList != null && shotsFileList.size() > 0) {
            shotsFileList.remove(filePath);
            ShotsFileManager.getInstance().setShotsFileBeans(shotsFileList);
            loadFile();
        }
    }

    /**
     * These flags mark which group has already received its header, and otherDay the earlier day
     * that got the last one. loadFile resets them at its end so each rebuild starts fresh.
     */
    private boolean isToday = false;
    private boolean isYestDay = false;
    private String otherDay;

    private void loadFile() {
        datas.clear();
        Map<String, ShotsFileBean> shotsFileList = ShotsFileManager.getInstance().getShotsFileList();
        if (shotsFileList != null && shotsFileList.size() > 0) {
            // Entries are copied into a list to be sorted. Each file name is parsed as a long, so
            // a non-numeric name throws NumberFormatException.
            List<Map.Entry<String, ShotsFileBean>> list = new ArrayList<>(shotsFileList.entrySet());
            Collections.sort(list, (o1, o2) -> {
                long l1 = Long.parseLong(o1.getValue().getFileName());
                long l2 = Long.parseLong(o2.getValue().getFileName());
                if (l1 == l2) {
                    return 0;
                }
                // Returns 1 or -1 rather than subtracting, so a long difference cannot overflow an
                // int. Example: l1 = 5, l2 = 9 gives 1, so o2 comes first.
                return l2 > l1 ? 1 : -1;
            });
            for (Map.Entry<String, ShotsFileBean> mapping : list) {
                String[] split = mapping.getKey().split("/");
                ShotsFileBean value = mapping.getValue();
                // Copies the key into the bean so that clicking, deleting and sharing all use the
                // same path.
                value.setFilePath(mapping.getKey());
                if (split != null && split.length > 0) {
                    // The day is the first eight characters of the last path segment, matched
                    // against toDayTime and yestDayTime.
                    String day = split[split.length - 1].substring(0, 8);
                    if (day.equals(toDayTime)) {
                        // Only the first entry met in sort order gets the header; later ones in
                        // the same group get an empty title.
                        if (!isToday) {
                            value.setTitle("今天");
                            isToday = true;
                        } else {
                            value.setTitle("");
                        }
                    } else if (day.equals(yestDayTime)) {
                        if (!isYestDay) {
                            value.setTitle("昨天");
                            isYestDay = true;
                        } else {
                            value.setTitle("");
                        }
                    } else {
                        // Each day before yesterday gets its own date header on its newest item.
                        if (!day.equals(otherDay)) {
                            // A month above 9 keeps both digits; otherwise only the second digit
                            // is used, so "03" appears as "3".
                            int month = Integer.parseInt(day.substring(4, 6));
                            if (month > 9) {
                                value.setTitle(day.substring(6, 8) + " <font><small>" +
                                        day.substring(4, 6) + "月</small></font>");
                            } else {
                                value.setTitle(day.substring(6, 8) + " <font><small>" +
                                        day.substring(5, 6) + "月</small></font>");
                            }
                            // A new older-day header appears whenever the day differs from the
                            // last older day that received one.
                            otherDay = day;
                        } else {
                            value.setTitle("");
                        }
                    }
                }
                datas.add(value);
            }
        }
        // When nothing was loaded, a single bean with view type 0 is added, so the adapter still
        // has one row.
        if (datas.size() == 0) {
            ShotsFileBean shotsFileBean = new ShotsFileBean();
            shotsFileBean.setViewType(0);
            datas.add(shotsFileBean);
        }
        // The flags are reset so the next rebuild after a delete starts with no group marked.
        isToday = false;
        isYestDay = false;
        otherDay = null;
        adapter.notifyDataSetChanged();
    }

    /**
     * Confirm dismisses the dialog and then deletes the entry; cancel only dismisses.
     */
    private void showDeleteDialog(final String filePath) {
        new CustomDialog(this, 0.8f, 0.0f, Gravity.CENTER) {
            @Override
            protected int getLayoutId() {
                return R.layout.dialog_delete_tip;
            }

            @Override
            protected void onBindView() {

                TextView tvContent = getView(R.id.tvContent);
                tvContent.setText("您确认删除吗？");

                TextView tvCancel = getView(R.id.tvCancel);
                TextView tvOk = getView(R.id.tvOk);

                tvCancel.setOnClickListener(v -> {
                    dismiss();
                });
                tvOk.setOnClickListener(v -> {
                    dismiss();
                    delete(filePath);
                });
            }
        }.show();
    }

    /**
     * A null or empty path gives an empty list. listFiles returns null for a non-directory or on
     * an I/O error, which also gives an empty list. Files come in listFiles order, unsorted.
     */
    private ArrayList<String> loadImg(String path) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(path)) {
            return list;
        }

        File file = new File(path);
        File[] files = file.listFiles();
        if(files != null && files.length > 0){
            for(int i =0;i < files.length; i++){
                list.add(files[i].getAbsolutePath());
            }
        }

        return list;
    }

}
