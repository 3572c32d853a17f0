/*
 * Login and registration reply: status and message describe the outcome, and dataValue carries up
 * to three account records that all share the CustomerBean shape. Only Customer has a getter;
 * UserDto and Employee are public fields that are read directly. The inner record has setters for
 * firstLogon, status, phoneNumber, certification and password, so a held copy can be updated in
 * place.
 */
package com.velsania.wangpan.model.entity;

/**
 * 登录（注册）返回的用户信息
 * {"status":200,"message":"","dataValue":{"Customer":{...},"UserDto":{...},"Employee":{...}}}
 */
public class UserInfo {

    private int status;
    private String message;
    public DataValueBean dataValue;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataValueBean getDataValue() {
        return dataValue;
    }

    /**
     * Customer: 客户账号；UserDto: 员工登录时的账号；Employee: 员工信息（含认证状态和标签）
     */
    public static class DataValueBean {

        private CustomerBean Customer;
        /**
         * These two are public and have no getters, unlike Customer; either may be null when the
         * reply leaves it out.
         */
        public CustomerBean UserDto;
        public CustomerBean Employee;

        public CustomerBean getCustomer() {
            return Customer;
        }

        /**
         * password 即访问令牌（请求头 token）；certification: 0未实名 1验证中 2已验证 3验证未通过
         */
        public static class CustomerBean {

            private boolean firstLogon;
            private int status;
            private String phoneNumber;
            private int certification;
            /**
             * Despite its name, this holds the session token, which is sent as the token request
             * header.
             */
            private String password;
            private String label;
            public String realName;

            public boolean getFirstLogon() {
                return firstLogon;
            }

            public void setFirstLogon(boolean firstLogon) {
                this.firstLogon = firstLogon;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            public int getCertification() {
                return certification;
            }

            public void setCertification(int certification) {
                this.certification = certification;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getLabel() {
                return label;
            }
        }
    }
}
