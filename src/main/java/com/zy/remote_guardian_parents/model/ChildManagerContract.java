package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.IBaseModel;
import com.plw.commonlibrary.view.IBaseView;
import com.zy.remote_guardian_parents.entity.BindStatusBean;

import java.util.Map;

public interface ChildManagerContract {

    interface IChildManagerModel extends IBaseModel {

        void checkChildBind(String code, ResultCallback listener);

        void createChild(Map<String, Object> params, ResultCallback listener);
    }

    interface IChildManagerView extends IBaseView {

        /**
         * type is not part of the model call, so the presenter has to keep it to return it
         * here.
         */
        void checkChildBind(BindStatusBean bean, int type);

        /**
         * Only the new child's id string reaches the view.
         */
        void createChildSuccess(String id);
    }

    interface IChildManagerPresenter {

        void checkChildBind(String code, int type);

        void createChild(Map<String, Object> param);
    }
}
