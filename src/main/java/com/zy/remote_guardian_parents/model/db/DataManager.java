/*
 * Stores small app settings in the key-value store inherited from SPManager, behind a lazily
 * created shared instance from getInstance. Each setter writes one fixed key and its getter reads
 * the same key back, so separate parts of the app share this state only through these keys:
 * install and consent flags, install and last network times, screen-recording status, screenshot
 * times, count and path, the guide, visitor id, session and start flags. Times are kept as
 * strings, so callers format and parse them.
 */
package com.zy.remote_guardian_parents.model.db;

import com.plw.commonlibrary.model.db.SPManager;
import com.plw.commonlibrary.utils.LogUtils;

public class DataManager extends SPManager {
    /**
     * volatile so that a thread reading a non-null instance in getInstance sees it fully
     * constructed.
     */
    private static volatile DataManager instance;

    /**
     * These strings are the stored keys; changing one loses access to values already saved under
     * the old name.
     */
    private String IS_FIRST_KEY = "isFirst", Install_TIME_KEY = "installTime", LAST_NET_TIME_KEY = "last_new_time";

    private static String AGREE_PROTOCOL = "agree_protocol"; // 是否同意用户协议

    private String IS_GUIDE_KEY = "is_guide"; // 是否引导

    private String IS_START_KEY = "is_start";

    /**
     * Read by isRecordScreenStatus and written by setRecordScreenStatus, which also logs each
     * write.
     */
    private static String IS_RECORD_SCREEN_KEY = "is_record_screen"; // 当前是否正在录屏

    private static String SHOTS_START_TIME_KEY = "shots_start_time"; // 截屏开始时间戳

    private static String SHOTS_END_TIME_KEY = "shots_end_time"; // 截屏结束时间戳

    private static String SHOTS_WAY_KEY = "shots_way"; // 当前截图方式

    private static String SHOTS_COUNT_KEY = "shots_count"; // 截图数量

    private static String CURRENT_SHOTS_PATH_KEY = "current_shots_path"; // 当前图片文件存储路径


    private static String  VISITOR_Id_KEY = "visitorId_key";

    private static String IS_ACTION_SESSIONS="is_action_sessions";

    /**
     * Double-checked locking: the first null check avoids taking the lock once the instance
     * exists, and the second stops two threads that both saw null from each creating one.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 存储是否为第一次安装
     */
    public void putIsFirst(boolean isFirst) {
        putBoolean(IS_FIRST_KEY, isFirst);
    }

    /**
     * 获取是否为第一次安装
     */
    public boolean isFirst() {
        return getBoolean(IS_FIRST_KEY);
    }

    /**
     * 设置安装时间
     */
    public void setInstallTime(String installTime) {
        putString(Install_TIME_KEY, installTime);
    }


    public String getInstallTime() {
        return getString(Install_TIME_KEY);
    }

    /**
     * 设置记录最近的网络时间
     */
    public void setLastNetTime(String lastNetTime) {
        putString(LAST_NET_TIME_KEY, lastNetTime);
    }


    public String getLastNetTime() {
        return getString(LAST_NET_TIME_KEY);
    }

    /**
     * 是否同意用户协议
     */
    public void setAgreeProtocol(boolean agreeProtocol) {
        putBoolean(AGREE_PROTOCOL, agreeProtocol);
    }


    public boolean isAgreeProtocol() {
        return getBoolean(AGREE_PROTOCOL);
    }

    /**
     * 设置当前是否正在录屏
     *
     * @param recordScreenStatus 当前录屏状态
     */
    public void setRecordScreenStatus(boolean recordScreenStatus) {
        // Logs every status change before storing it, including writes that repeat the current
        // value.
        LogUtils.i("xkff", "------------->设置记录状态：" + recordScreenStatus);
        putBoolean(IS_RECORD_SCREEN_KEY, recordScreenStatus);
    }

    /**
     * 获取当前是否正在录屏
     *
     */
    public boolean isRecordScreenStatus() {
        return getBoolean(IS_RECORD_SCREEN_KEY);
    }

    /**
     * 设置截屏开始时间
     *
     * @param shotsStartTime 截屏开始时间
     */
    public void setShotsStartTime(String shotsStartTime) {
        putString(SHOTS_START_TIME_KEY, shotsStartTime);
    }

    /**
     * 获取截屏开始时间
     *
     */
    public String getShotsStartTime() {
        return getString(SHOTS_START_TIME_KEY);
    }

    /**
     * 设置截屏结束时间
     *
     * @param shotsEndTime 截屏结束时间
     */
    public void setShotsEndTime(String shotsEndTime) {
        putString(SHOTS_END_TIME_KEY, shotsEndTime);
    }

    /**
     * 获取截屏结束时间
     *
     */
    public String getShotsEndTime() {
        return getString(SHOTS_END_TIME_KEY);
    }

    /**
     * 设置当前截屏图片数量
     *
     * @param shotsCount 当前截屏图片数量
     */
    public void setShotsCount(int shotsCount) {
        // Stored as an int, unlike the screenshot times, which are strings.
        putInt(SHOTS_COUNT_KEY, shotsCount);
    }

    /**
     * 获取当前截屏图片数量
     *
     */
    public int getShotsCount() {
        return getInt(SHOTS_COUNT_KEY);
    }

    /**
     * 设置当前截屏图片存储路径
     *
     * @param currentShotsPath 当前截屏文件存储路径
     */
    public void setCurrentsShotsPath(String currentShotsPath) {
        // The path is stored as a plain string; nothing here checks that it exists.
        putString(CURRENT_SHOTS_PATH_KEY, currentShotsPath);
    }

    /**
     * 获取当前截屏图片路径
     *
     */
    public String getCurrentsShotsPath() {
        return getString(CURRENT_SHOTS_PATH_KEY);
    }

    /**
     * 设置显示引导
     *
     * @param isGuide 是否引导
     */
    public void setIsGuide(boolean isGuide) {
        putBoolean(IS_GUIDE_KEY, isGuide);
    }

    public boolean isGuide() {
        return getBoolean(IS_GUIDE_KEY);
    }

    /**
     * The visitor id is stored as given; nothing here creates or checks it.
     */
    public void setVisitorId(String visitorId) {
        putString(VISITOR_Id_KEY, visitorId);
    }

    public String getVisitorId() {
        return getString(VISITOR_Id_KEY);
    }

    public boolean isActionSession() {
        return getBoolean(IS_ACTION_SESSIONS);
    }

    public void setActionSession(boolean isActionSessions) {
        putBoolean(IS_ACTION_SESSIONS,isActionSessions);
    }

    public boolean isStart() {
        return getBoolean(IS_START_KEY);
    }

    public void setStart(boolean isStart) {
        putBoolean(IS_START_KEY,isStart);
    }

}
