/*
 * Defines the roles for reading a child's location. The model fetches either the locations for a
 * given day or the latest one, both through a ResultCallback. The view receives a list of
 * ChildLocationBean for the first and a single bean for the second.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.IBaseModel;
import com.plw.commonlibrary.view.IBaseView;
import com.zy.remote_guardian_parents.entity.ChildLocationBean;

import java.util.List;

public interface ChildLocationContract {

    interface IChildLocationModel extends IBaseModel {

        void getChildLocation(String child_id, String day, ResultCallback listener);

        void getChildLastLocation(String child_id, ResultCallback listener);
    }

    interface IChildLocationView extends IBaseView {

        void getChildLocation(List<ChildLocationBean> bean);

        void getChildLastLocation(ChildLocationBean bean);
    }

    interface IChildLocationPresenter {

        void getChildLocation(String child_id, String day);

        void getChildLastLocation(String child_id);
    }
}
