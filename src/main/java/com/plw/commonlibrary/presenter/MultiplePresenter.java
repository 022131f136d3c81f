/*
 * Fans attach and detach out to child presenters, while the page keeps its own references to them
 * and calls them directly.
 */
package com.plw.commonlibrary.presenter;

import com.plw.commonlibrary.view.IBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个页面使用多个 Presenter 时的组合：只负责把 attach/detach 分发给每个子 Presenter，
 * 请求由页面通过自己持有的子 Presenter 发起
 */
public class MultiplePresenter<V extends IBaseView> extends BasePresenter<V> {
    private final List<BasePresenter> presenters = new ArrayList<>();

    public MultiplePresenter(V view) {
        // Sets mView directly; addPresenter attaches each child to this view, and a later
        // attachView passes the new view on to them.
        mView = view;
    }

    @SuppressWarnings("unchecked")
    public void addPresenter(BasePresenter... addPresenters) {
        for (BasePresenter presenter : addPresenters) {
            presenters.add(presenter);
            presenter.attachView(mView);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(V view) {
        super.attachView(view);
        for (BasePresenter presenter : presenters) {
            presenter.attachView(view);
        }
    }

    @Override
    public void detachView() {
        for (BasePresenter presenter : presenters) {
            presenter.detachView();
        }
        // Children are detached first and then dropped, so after a re-attach the page must add
        // them again.
        presenters.clear();
        super.detachView();
    }
}
