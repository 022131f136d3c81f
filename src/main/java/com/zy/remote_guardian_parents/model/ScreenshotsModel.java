package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.BaseModel;
import com.zy.remote_guardian_parents.net.Api;
import com.zy.remote_guardian_parents.net.AppRetrofitServiceManager;

/**
 * All four calls forward a single string unchanged to Api, with no request body built.
 */
public class ScreenshotsModel extends BaseModel implements ScreenshotsContract.IScreenshotsModel {

    public static ScreenshotsModel newInstance() {
        return new ScreenshotsModel();
    }

    @Override
    public void getScreenshotsList(String task_id, ResultCallback listener) {
        subscribe(new AppRetrofitServiceManager().create(Api.class).getScreenshotsList(task_id), listener);
    }

    @Override
    public void screenshots(String task_id, ResultCallback listener) {
        subscribe(new AppRetrofitServiceManager().create(Api.class).screenshots(task_id), listener);
    }

    @Override
    public void deleteScreenshots(String task_id, ResultCallback listener) {
        subscribe(new AppRetrofitServiceManager().create(Api.class).deleteScreenshots(task_id), listener);
    }

    @Override
    public void deleteAllScreenshots(String task_id, ResultCallback listener) {
        // deleteAllScreenshots still takes a task_id and forwards it exactly like the single
        // delete above.
        subscribe(new AppRetrofitServiceManager().create(Api.class).deleteAllScreenshots(task_id), listener);
    }
}
