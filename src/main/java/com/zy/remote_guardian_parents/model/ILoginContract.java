/*
 * Defines the login roles. The model sends an SMS and logs in through a ResultCallback. The view
 * receives a message string for the SMS and a LoginBean on login, and the presenter mirrors the
 * model without the callback.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.IBaseModel;
import com.plw.commonlibrary.view.IBaseView;
import com.zy.remote_guardian_parents.entity.LoginBean;

import java.util.Map;

public interface ILoginContract {

    interface ILoginModel extends IBaseModel {

        /**
         * Unlike login, the SMS map is typed Map<String, String>, so every value must be a string.
         */
        void sendSms(Map<String, String> map, ResultCallback listener);

        void login(Map<String, Object> map, ResultCallback listener);
    }

    interface ILoginView extends IBaseView {

        void sendSmsSuccess(String msg);

        void loginSuccess(LoginBean loginBean);
    }

    interface ILoginPresent {

        void sendSms(Map<String, String> map);

        void login(Map<String, Object> map);
    }
}
