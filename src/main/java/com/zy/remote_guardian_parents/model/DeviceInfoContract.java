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

        void childControl(Map<String, Object> params, ResultCallback listener);

        void queryTaskId(String task_id, ResultCallback listener);

        void refreshPdmCode(String task_type, ResultCallback listener);

        void unBindChild(Map<String, Object> params, ResultCallback listener);

        void updateChildInfo(Map<String, Object> params, ResultCallback listener);

        void checkVersion(String version, String type, ResultCallback listener);

        /**
         * is_group is a real boolean and create_time a String; both follow child_id in this order.
         */
        void getAppUseRecord(String child_id, boolean is_group, String create_time, ResultCallback listener);
    }

    interface IDeviceInfoView extends IBaseView {

        void getDeviceInfo(List<DeviceInfoBean> bean);

        /**
         * position never reaches the model, so the presenter must hold it to hand it back here
         * with the message.
         */
        void childControl(String msg, int position);

        void queryTaskId(List<ControlTaskBean> bean);

        /**
         * The refreshed code reaches the view as a plain string.
         */
        void refreshPdmCode(String pdm_code);

        /**
         * unBindChild and updateChildInfo hand the view a String, not a bean, despite the
         * parameter name.
         */
        void unBindChild(String bean);

        void updateChildInfo(String bean);

        void getAppUseRecord(List<AppUseBean> bean);
    }

    interface IDevicePresenter {

        void getDeviceInfo(Map<String, Object> child_id);

        void childControl(Map<String, Object> params, int position);

        void queryTaskId(String child_id);

        void refreshPdmCode(String child_id);

        void unBindChild(Map<String, Object> params);

        void updateChildInfo(Map<String, Object> params);

        void getAppUseRecord(String child_id, boolean is_group, String create_time);
    }
}
