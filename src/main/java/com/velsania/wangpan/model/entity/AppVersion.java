/*
 * Holds a status-plus-payload response whose payload carries one Edition record: a version name,
 * separate integer versions and description texts for Android and iOS, and version numbers for
 * province, city and area data. The three classes nest, with AppVersion wrapping DataValueBean and
 * DataValueBean wrapping EditionBean. Each level has plain getters and setters with no checks, so
 * any field reads as null or zero until it is set.
 */
package com.velsania.wangpan.model.entity;

public class AppVersion {

    /**
     * A primitive int, so a value that was never set reads as 0 rather than null.
     */
    private int status;
    private String message;
    private DataValueBean dataValue;
    /**
     * Typed Object, so it accepts a number, a string or null alike; callers must check its runtime
     * type before using it.
     */
    private Object errCode;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataValueBean getDataValue() {
        return dataValue;
    }

    public void setDataValue(DataValueBean dataValue) {
        this.dataValue = dataValue;
    }

    public Object getErrCode() {
        return errCode;
    }

    public void setErrCode(Object errCode) {
        this.errCode = errCode;
    }

    /**
     * Static nested, so it can be created without an enclosing AppVersion instance.
     */
    public static class DataValueBean {
        /**
         * Edition : {"id":1,"versionName":"v1.0","androidVersion":2,"androidVerName":"Android版版本说明","iosVersion":2,"iosVerName":"IOS版版本说明","addrProvinceVersion":1,"addrCityVersion":1,"addrAreaVersion":1}
         */

        private EditionBean Edition;

        public EditionBean getEdition() {
            return Edition;
        }

        public void setEdition(EditionBean Edition) {
            this.Edition = Edition;
        }

        /**
         * Static nested like its parent holder, so it can be created on its own.
         */
        public static class EditionBean {
            /**
             * id : 1
             * versionName : v1.0
             * androidVersion : 2
             * androidVerName : Android版版本说明
             * iosVersion : 2
             * iosVerName : IOS版版本说明
             * addrProvinceVersion : 1
             * addrCityVersion : 1
             * addrAreaVersion : 1
             */

            private int id;
            private String versionName;
            /**
             * Android and iOS each have their own integer version and their own text, and the four
             * fields are set independently.
             */
            private int androidVersion;
            private String androidVerName;
            private int iosVersion;
            private String iosVerName;
            /**
             * Three separate version numbers, one each for province, city and area data; each
             * defaults to 0 until set.
             */
            private int addrProvinceVersion;
            private int addrCityVersion;
            private int addrAreaVersion;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getVersionName() {
                return versionName;
            }

            public void setVersionName(String versionName) {
                this.versionName = versionName;
            }

            public int getAndroidVersion() {
                return androidVersion;
            }

            public void setAndroidVersion(int androidVersion) {
                this.androidVersion = androidVersion;
            }

            public String getAndroidVerName() {
                return androidVerName;
            }

            public void setAndroidVerName(String androidVerName) {
                this.androidVerName = androidVerName;
            }

            public int getIosVersion() {
                return iosVersion;
            }

            public void setIosVersion(int iosVersion) {
                this.iosVersion = iosVersion;
            }

            public String getIosVerName() {
                return iosVerName;
            }

            public void setIosVerName(String iosVerName) {
                this.iosVerName = iosVerName;
            }

            public int getAddrProvinceVersion() {
                return addrProvinceVersion;
            }

            public void setAddrProvinceVersion(int addrProvinceVersion) {
                this.addrProvinceVersion = addrProvinceVersion;
            }

            public int getAddrCityVersion() {
                return addrCityVersion;
            }

            public void setAddrCityVersion(int addrCityVersion) {
                this.addrCityVersion = addrCityVersion;
            }

            public int getAddrAreaVersion() {
                return addrAreaVersion;
            }

            public void setAddrAreaVersion(int addrAreaVersion) {
                this.addrAreaVersion = addrAreaVersion;
            }
        }
    }
}
