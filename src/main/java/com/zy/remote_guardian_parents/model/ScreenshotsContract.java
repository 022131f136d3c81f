/*
 * Defines the screenshot roles. The model lists screenshots, requests one, deletes one and deletes
 * all, each through a ResultCallback. The view receives a ScreenshotsBean for the list, a task_id
 * string when a screenshot is requested, and a result string for each delete.
 */
package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.IBaseModel;
import com.plw.commonlibrary.view.IBaseView;
import com.zy.remote_guardian_parents.entity.ScreenshotsBean;

public interface ScreenshotsContract {

    interface IScreenshotsModel extends IBaseModel {

        /**
         * Every model call takes one string: the child_id, or for deleteScreenshots the
         * screenshot id.
         */
        void getScreenshotsList(String child_id, ResultCallback listener);

        /**
         * For this call the view receives only a task_id, not screenshot data.
         */
        void screenshots(String child_id, ResultCallback listener);

        void deleteScreenshots(String id, ResultCallback listener);

        void deleteAllScreenshots(String child_id, ResultCallback listener);
    }

    interface IScreenshotsView extends IBaseView {

        void getScreenshotsList(ScreenshotsBean bean);

        void screenshots(String task_id);

        void deleteScreenshots(String result);

        void deleteAllScreenshots(String result);
    }

    interface IScreenshotsPresenter {

        void getScreenshotsList(String child_id);

        void screenshots(String child_id);

        void deleteScreenshots(String id);

        /**
         * Presenter calls mirror the model's, minus the callback.
         */
        void deleteAllScreenshots(String child_id);
    }
}
