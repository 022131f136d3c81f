/*
 * Defines the roles for app-usage limits. The model has list, add, update and delete calls, each
 * taking a ResultCallback. The view receives the list as AppLimitBean entries, while the three
 * write calls only signal completion. The presenter's methods match the model's without the
 * callback.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.IBaseModel;
import com.plw.commonlibrary.view.IBaseView;
import com.zy.remote_guardian_parents.entity.AppLimitBean;

import java.util.List;
import java.util.Map;

public interface AppLimitContract {

    interface IAppLimitModel extends IBaseModel {

        /**
         * The list is keyed by a bare child_id string, while the three write calls carry their
         * fields in a parameter map.
         */
        void getAppLimitList(String child_id, ResultCallback listener);

        void addAppUseLimit(Map<String, Object> params, ResultCallback listener);

        void updateAppLimit(Map<String, Object> params, ResultCallback listener);

        void deleteAppLimit(Map<String, Object> params, ResultCallback listener);
    }

    interface IAppLimitView extends IBaseView {

        void getAppLimitList(List<AppLimitBean> bean);

        void addAppUseLimit();

        void updateAppLimit();

        void deleteAppLimit();
    }

    interface IAppLimitPresenter {

        void getAppLimitList(String child_id);

        void addAppUseLimit(Map<String, Object> params);

        void updateAppLimit(Map<String, Object> params);

        void deleteAppLimit(Map<String, Object> params);
    }
}
