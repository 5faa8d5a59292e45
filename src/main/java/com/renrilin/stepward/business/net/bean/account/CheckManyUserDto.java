/*
 * Only the nested entry type carries data. Each entry is Serializable because SelectDeviceBean,
 * which is itself serialized, holds a list of them.
 */
package com.renrilin.stepward.business.net.bean.account;

import java.io.Serializable;

/**
 * The accounts found on several devices for one WeChat user.
 */
public class CheckManyUserDto implements Serializable {

    /** One device's account: its name, balance, coins, coupon money and sign-in token. */
    public static class UserMessageDtos implements Serializable {
        private String mobileName;
        private double remain;
        private long coin;
        private double couponMoney;
        private String token;

        /**
         * The fields are set only here and have no setters, so an entry never changes after it is
         * built.
         */
        public UserMessageDtos(String mobileName, double remain, long coin, double couponMoney, String token) {
            this.mobileName = mobileName;
            this.remain = remain;
            this.coin = coin;
            this.couponMoney = couponMoney;
            this.token = token;
        }

        public String getMobileName() {
            return mobileName;
        }

        public double getRemain() {
            return remain;
        }

        public long getCoin() {
            return coin;
        }

        public double getCouponMoney() {
            return couponMoney;
        }

        public String getToken() {
            return token;
        }
    }
}
