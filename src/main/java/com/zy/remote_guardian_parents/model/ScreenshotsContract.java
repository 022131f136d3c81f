package com.zy.remote_guardian_parents.model;

import com.plw.commonlibrary.http.callback.ResultCallback;
import com.plw.commonlibrary.model.IBaseModel;
import com.plw.commonlibrary.view.IBaseView;
import com.zy.remote_guardian_parents.entity.ScreenshotsBean;

public interface ScreenshotsContract {

    interface IScreenshotsModel extends IBaseModel {

        /**
         * Every model call takes one task_id string, while the presenter methods name their
         * argument child_id; the value passes by position.
         */
        void getScreenshotsList(String task_id, ResultCallback listener);

        void screenshots(String task_id, ResultCallback listener);

        void deleteScreenshots(String task_id, ResultCallback listener);

        void deleteAllScreenshots(String task_id, ResultCallback listener);
    }

    interface IScreenshotsView extends IBaseView {

        /**
         * Only the list query returns a bean; the capture and both deletions report back a String.
         */
        void getScreenshotsList(ScreenshotsBean bean);

        void screenshots(String task_id);

        void deleteScreenshots(String task_id);

        void deleteAllScreenshots(String task_id);
    }

    interface IScreenshotsPresenter {

        void getScreenshotsList(String child_id);

        void screenshots(String child_id);

        void deleteScreenshots(String child_id);

        void deleteAllScreenshots(String child_id);
    }
}
