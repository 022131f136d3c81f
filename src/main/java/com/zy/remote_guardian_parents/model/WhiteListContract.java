/*
 * Groups the white-list contract: the model takes a ResultCallback with each request, the
 * presenter offers the same three requests without one, and the view receives the fetched
 * AppInfoBean list, or a call with no data for add and delete.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.IBaseModel;
import com.plw.commonlibrary.view.IBaseView;
import com.zy.remote_guardian_parents.entity.AppInfoBean;

import java.util.List;
import java.util.Map;

public interface WhiteListContract {
    interface IWhiteListModel extends IBaseModel {
        void getWhiteList(String deviceCode, boolean isAllowLock, ResultCallback callback);

        void addWhiteList(Map<String, Object> params, ResultCallback callback);

        void deleteWhiteList(Map<String, Object> params, ResultCallback callback);
    }

    interface IWhiteListView extends IBaseView {
        void getWhiteList(List<AppInfoBean> list);

        void addWhiteList();

        void deleteWhiteList();
    }

    interface IWhiteListPresenter {
        void getWhiteList(String deviceCode, boolean isAllowLock);

        void addWhiteList(Map<String, Object> params);

        void deleteWhiteList(Map<String, Object> params);
    }
}
