package com.zy.remote_guardian_parents.presenter;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.presenter.BasePresenter;
import com.zy.remote_guardian_parents.entity.CreateOrderBean;
import com.zy.remote_guardian_parents.entity.VipInfoBean;
import com.zy.remote_guardian_parents.model.OrderContract;
import com.zy.remote_guardian_parents.model.OrderModel;
import com.zy.remote_guardian_parents.net.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Presenter for orders and VIP state. The beans go to the view unchanged; storing the VIP state
 * (APP.vipInfoBean) is left to the view.
 */
public class OrderPresenter extends BasePresenter<OrderContract.IOrderView> implements OrderContract.IOrderPresenter {

    private OrderModel model = OrderModel.newInstance();

    @Override
    public void createOrder(Map<String, Object> params) {
        model.createOrder(params, new ResultCallback<HttpResult<CreateOrderBean>>() {
            @Override
            public void onSuccess(HttpResult<CreateOrderBean> orderHttpResult) {
                if (isAttachView()) {
                    if (orderHttpResult.isSuccess()) {
                        // 支付参数交给页面，由页面调起支付
                        mView.createOrder(orderHttpResult.getData());
                    } else {
                        mView.onFail(orderHttpResult.getCode(), orderHttpResult.getMsg());
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (isAttachView()) {
                    mView.onFail(errorCode, msg);
                }
            }

            @Override
            public void onDisposable(Disposable d) {
                setDisposable(d);
            }
        });
    }

    @Override
    public void getVipInfo() {
        model.getVipInfo(new ResultCallback<HttpResult<VipInfoBean>>() {
            @Override
            public void onSuccess(HttpResult<VipInfoBean> vipHttpResult) {
                if (isAttachView()) {
                    if (vipHttpResult.isSuccess()) {
                        mView.getVipInfo(vipHttpResult.getData());
                    } else {
                        mView.onFail(vipHttpResult.getCode(), vipHttpResult.getMsg());
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (isAttachView()) {
                    mView.onFail(errorCode, msg);
                }
            }

            @Override
            public void onDisposable(Disposable d) {
                setDisposable(d);
            }
        });
    }

    @Override
    public void deleteVipInfo() {
        model.deleteVipInfo(new ResultCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> stringHttpResult) {
                if (isAttachView()) {
                    if (stringHttpResult.isSuccess()) {
                        mView.deleteVipInfo();
                    } else {
                        mView.onFail(stringHttpResult.getCode(), stringHttpResult.getMsg());
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (isAttachView()) {
                    mView.onFail(errorCode, msg);
                }
            }

            @Override
            public void onDisposable(Disposable d) {
                setDisposable(d);
            }
        });
    }
}
