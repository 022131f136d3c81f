/*
 * Groups the model, view and presenter roles for posting APK data. The presenter passes a
 * parameter map, the model adds a ResultCallback, and the view's postApk receives no data.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.IBaseModel;
import com.plw.commonlibrary.view.IBaseView;

import java.util.Map;

public interface ApkInfoContract {

    interface IApkInfoModel extends IBaseModel {

        void postApk(Map<String, Object> params, ResultCallback listener);
    }

    interface IApkInfoView extends IBaseView {

        void postApk();
    }

    interface IApkInfoPresenter {

        void postApk(Map<String, Object> params);
    }
}
