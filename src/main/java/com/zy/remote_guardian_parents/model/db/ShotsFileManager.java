package com.zy.remote_guardian_parents.model.db;

import com.plw.commonlibrary.model.db.DataImpl;
import com.zy.remote_guardian_parents.entity.ShotsFileBean;

import java.io.IOException;
import java.util.Map;

/**
 * 录屏记录存储: the whole map of sessions, keyed by the session folder path, serialized under one
 * key like LoginInfoManager. Also written from a worker thread, so both calls are synchronized.
 */
public class ShotsFileManager extends DataImpl<Map<String, ShotsFileBean>> {
    private static volatile ShotsFileManager instance;

    private static String SHOTS_FILE_LIST_KEY = "shots_file_list"; // 录屏记录

    public static ShotsFileManager getInstance() {
        if (instance == null) {
            synchronized (ShotsFileManager.class) {
                if (instance == null) {
                    instance = new ShotsFileManager();
                }
            }
        }
        return instance;
    }

    /**
     * In-memory copy. Every caller gets this same mutable map, so a removal made by one screen is
     * not undone when another screen writes its map back.
     */
    private Map<String, ShotsFileBean> shotsFileBeans;

    public synchronized Map<String, ShotsFileBean> getShotsFileList() {
        if (shotsFileBeans != null)
            return shotsFileBeans;
        try {
            // Null when nothing has been stored yet.
            shotsFileBeans = deSerialization(getString(SHOTS_FILE_LIST_KEY));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return shotsFileBeans;
    }

    public synchronized void setShotsFileBeans(Map<String, ShotsFileBean> shotsFileBeans) {
        this.shotsFileBeans = shotsFileBeans;
        try {
            putString(SHOTS_FILE_LIST_KEY, serialize(shotsFileBeans));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
