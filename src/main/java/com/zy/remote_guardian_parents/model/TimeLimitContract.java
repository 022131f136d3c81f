/*
 * Defines the roles for time limits. The model reads a child's limits by child_id and adds,
 * deletes or updates them with a parameter map, all through a ResultCallback. The view receives
 * SystemTimeLimitBean entries for the read and bare completion signals for the writes, and the
 * presenter mirrors the model without the callback.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.IBaseModel;
import com.plw.commonlibrary.view.IBaseView;
import com.zy.remote_guardian_parents.entity.SystemTimeLimitBean;

import java.util.List;
import java.util.Map;

public interface TimeLimitContract {

    interface ITimeLimitModel extends IBaseModel {

        void getTimeLimit(String child_id, ResultCallback listener);

        void addTimeLimit(Map<String, Object> params, ResultCallback listener);

        void deleteTimeLimit(Map<String, Object> params, ResultCallback listener);

        void updateTimeLimit(Map<String, Object> params, ResultCallback listener);
    }

    interface ITimeLimitView extends IBaseView {

        void getTimeLimit(List<SystemTimeLimitBean> bean);

        void addTimeLimit();

        void deleteTimeLimit();

        void updateTimeLimit();
    }

    interface ITimeLimitPresenter {

        void getTimeLimit(String child_id);

        void addTimeLimit(Map<String, Object> params);

        void deleteTimeLimit(Map<String, Object> params);

        void updateTimeLimit(Map<String, Object> params);
    }
}
