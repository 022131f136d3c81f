/*
 * Defines the roles for viewing and controlling a child's device. The model issues eight requests
 * through a ResultCallback, and the view and presenter expose seven of them, with no checkVersion
 * on either. Device info, control, unbind and info update carry their fields in a parameter map,
 * while the other calls take plain strings or a boolean.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.IBaseModel;
import com.plw.commonlibrary.view.IBaseView;
import com.zy.remote_guardian_parents.entity.AppUseBean;
import com.zy.remote_guardian_parents.entity.ControlTaskBean;
import com.zy.remote_guardian_parents.entity.DeviceInfoBean;

import java.util.List;
import java.util.Map;

public interface DeviceInfoContract {

    interface IDeviceInfoModel extends IBaseModel {

        void getDeviceInfo(Map<String, Object> param, ResultCallback listener);

        /**
         * The view gets a task id string back from childControl. queryTaskId takes a task_id
         * string and yields ControlTaskBean entries, so a control request's task can be looked up
         * afterwards.
         */
        void childControl(Map<String, Object> params, ResultCallback listener);

        void queryTaskId(String task_id, ResultCallback listener);

        void refreshPdmCode(String child_id, ResultCallback listener);

        void unBindChild(Map<String, Object> params, ResultCallback listener);

        void updateChildInfo(Map<String, Object> params, ResultCallback listener);

        void checkVersion(String type, String version, ResultCallback listener);

        /**
         * is_group and create_time are passed as separate arguments next to child_id, and the view
         * receives the result as AppUseBean entries.
         */
        void getAppUseRecord(String child_id, boolean is_group, String create_time, ResultCallback listener);
    }

    interface IDeviceInfoView extends IBaseView {

        void getDeviceInfo(List<DeviceInfoBean> bean);

        /**
         * controlType never reaches the model, so the presenter must hold it to hand it back here
         * with the task id.
         */
        void childControl(String taskId, int controlType);

        void queryTaskId(List<ControlTaskBean> bean);

        /**
         * Receives the new pdm_code string produced by refreshPdmCode.
         */
        void refreshPdmCode(String pdm_code);

        /**
         * Unbinding and the info update both report a plain result string rather than a bean.
         */
        void unBindChild(String result);

        void updateChildInfo(String result);

        void getAppUseRecord(List<AppUseBean> bean);
    }

    interface IDevicePresenter {

        void getDeviceInfo(Map<String, Object> params);

        void childControl(Map<String, Object> params, int controlType);

        void queryTaskId(String task_id);

        void refreshPdmCode(String child_id);

        void unBindChild(Map<String, Object> params);

        void updateChildInfo(Map<String, Object> params);

        void getAppUseRecord(String child_id, boolean is_group, String create_time);
    }
}
