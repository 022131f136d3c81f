/*
 * Passes each string argument unchanged to the Api call of the same name, with no body conversion.
 * The result goes to the inherited subscribe with the caller's ResultCallback.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.BaseModel;
import com.zy.remote_guardian_parents.net.Api;
import com.zy.remote_guardian_parents.net.AppRetrofitServiceManager;

public class ScreenshotsModel extends BaseModel implements ScreenshotsContract.IScreenshotsModel {

    public static ScreenshotsModel newInstance() {
        return new ScreenshotsModel();
    }

    @Override
    public void getScreenshotsList(String child_id, ResultCallback listener) {
        // A fresh AppRetrofitServiceManager and Api instance are created per request; this class
        // keeps neither between calls.
        subscribe(new AppRetrofitServiceManager().create(Api.class).getScreenshotsList(child_id), listener);
    }

    @Override
    public void screenshots(String child_id, ResultCallback listener) {
        // Requesting a screenshot yields a task id for the view rather than image data.
        subscribe(new AppRetrofitServiceManager().create(Api.class).screenshots(child_id), listener);
    }

    @Override
    public void deleteScreenshots(String id, ResultCallback listener) {
        subscribe(new AppRetrofitServiceManager().create(Api.class).deleteScreenshots(id), listener);
    }

    @Override
    public void deleteAllScreenshots(String child_id, ResultCallback listener) {
        // deleteAllScreenshots takes a child_id rather than a screenshot id, and forwards it
        // exactly like the single delete above.
        subscribe(new AppRetrofitServiceManager().create(Api.class).deleteAllScreenshots(child_id), listener);
    }
}
