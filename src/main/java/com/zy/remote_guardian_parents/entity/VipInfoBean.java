/*
 * Serializable VIP status holding a flag, an expiry string, an invitation code and two booleans
 * that allow adding or binding devices without VIP. A nested SettingsBean carries the free-VIP
 * settings.
 */
package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;

/**
 * VIP信息实体
 */
public class VipInfoBean implements Serializable {
    //是否vip
    private boolean isVip;
    //vip到期时间
    private String expireTime;
    //VIP配置
    private SettingsBean settings;
    //无vip可以新增新设备
    private boolean canAddChildWithoutVIP;
    //无vip可以绑定新设备
    private boolean canBindChildWithoutVIP;
    private String invitationCode;

    public boolean isCanAddChildWithoutVIP() {
        return canAddChildWithoutVIP;
    }

    public boolean isCanBindChildWithoutVIP() {
        return canBindChildWithoutVIP;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public SettingsBean getSettings() {
        return settings;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public boolean isVip() {
        return isVip;
    }


    /**
     * freeVipDisplay starts true, so isFreeVipDisplay reports true unless a false value is
     * assigned.
     */
    public static class SettingsBean implements Serializable {
        //是否展示免费VIP
        private boolean freeVipDisplay = true;
        private String freeVipUid;
        private String freeVipLink;
        public String getFreeVipUid() {
            return freeVipUid;
        }
        public boolean isFreeVipDisplay() {
            return freeVipDisplay;
        }
        public String getFreeVipLink() {
            return freeVipLink;
        }
        /**
         * Returns the same freeVipUid field as getFreeVipUid.
         */
        public String getUserId() {
            return freeVipUid;
        }
    }

}
