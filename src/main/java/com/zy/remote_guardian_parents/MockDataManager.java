package com.zy.remote_guardian_parents;

import com.google.gson.Gson;
import com.zy.remote_guardian_parents.entity.MockDataBean;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * 演示数据: shown when no one is logged in or no child is bound. Read once from the bundled
 * assets/mock_data.json (keys = MockDataBean field names) and kept for the process.
 */
public class MockDataManager {
    private static volatile MockDataManager instance;

    private MockDataBean mockDataBean;

    public static MockDataManager getInstance() {
        if (instance == null) {
            synchronized (MockDataManager.class) {
                if (instance == null) {
                    instance = new MockDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null if the file cannot be read; callers check the bean and each list for null.
     */
    public synchronized MockDataBean getMockDataBean() {
        if (mockDataBean == null) {
            try (Reader reader = new InputStreamReader(APP.getContext().getAssets().open("mock_data.json"), StandardCharsets.UTF_8)) {
                mockDataBean = new Gson().fromJson(reader, MockDataBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mockDataBean;
    }
}
