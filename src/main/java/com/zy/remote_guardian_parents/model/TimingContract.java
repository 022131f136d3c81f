/*
 * Defines the roles for timed locks. The model lists locks by child_id and adds, updates or
 * deletes them from a parameter map, each through a ResultCallback. The view gets TimingLockBean
 * entries for the list and bare completion calls for the writes, and the presenter mirrors the
 * model minus the callback.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.IBaseModel;
import com.plw.commonlibrary.view.IBaseView;
import com.zy.remote_guardian_parents.entity.TimingLockBean;

import java.util.List;
import java.util.Map;

public interface TimingContract {

    interface ITimingModel extends IBaseModel {

        void getTimingLockList(String child_id, ResultCallback listener);

        void addTimingLock(Map<String, Object> params, ResultCallback listener);

        void updateTimingLock(Map<String, Object> params, ResultCallback listener);

        /**
         * Delete uses a parameter map like add and update, not a single id string.
         */
        void deleteTimingLock(Map<String, Object> params, ResultCallback listener);
    }

    interface ITimingView extends IBaseView {

        void getTimingLockList(List<TimingLockBean> bean);

        void addTimingLock();

        void updateTimingLock();

        void deleteTimingLock();
    }

    interface ITimingPresenter {

        void getTimingLockList(String child_id);

        void addTimingLock(Map<String, Object> params);

        void updateTimingLock(Map<String, Object> params);

        void deleteTimingLock(Map<String, Object> params);
    }
}
