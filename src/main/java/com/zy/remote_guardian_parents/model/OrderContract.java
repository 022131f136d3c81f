/*
 * Defines the roles for VIP orders. The model creates an order from a parameter map and reads or
 * deletes VIP info with no arguments, all through a ResultCallback. The view receives a
 * CreateOrderBean, a VipInfoBean, or a bare completion signal for the delete.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.IBaseModel;
import com.plw.commonlibrary.view.IBaseView;
import com.zy.remote_guardian_parents.entity.CreateOrderBean;
import com.zy.remote_guardian_parents.entity.VipInfoBean;

import java.util.Map;

public interface OrderContract {

    interface IOrderModel extends IBaseModel {

        void createOrder(Map<String, Object> params, ResultCallback listener);

        void getVipInfo(ResultCallback listener);

        void deleteVipInfo(ResultCallback listener);
    }

    interface IOrderView extends IBaseView {

        void createOrder(CreateOrderBean bean);

        void getVipInfo(VipInfoBean bean);

        void deleteVipInfo();
    }

    interface IOrderPresenter {

        /**
         * Presenter calls mirror the model's, without the callback.
         */
        void createOrder(Map<String, Object> params);

        void getVipInfo();

        void deleteVipInfo();
    }
}
