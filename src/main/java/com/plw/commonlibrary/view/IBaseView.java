package com.plw.commonlibrary.view;

/**
 * MVP 中 View 的基础接口，所有 Contract 的 View 都继承它
 */
public interface IBaseView {
    void onFail(int code, String msg);
}
