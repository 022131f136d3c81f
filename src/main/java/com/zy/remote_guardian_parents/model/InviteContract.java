/*
 * Defines the invite-record roles. The model fetches the record with only a ResultCallback, the
 * view receives one InviteRecordBean, and the presenter's call takes no arguments.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.IBaseModel;
import com.plw.commonlibrary.view.IBaseView;
import com.zy.remote_guardian_parents.entity.InviteRecordBean;

public interface InviteContract {

    interface IInviteModel extends IBaseModel {

        void getInviteRecord(ResultCallback listener);
    }

    interface IInviteView extends IBaseView {

        void getInviteRecord(InviteRecordBean bean);
    }

    interface IInvitePresenter {

        void getInviteRecord();
    }
}
