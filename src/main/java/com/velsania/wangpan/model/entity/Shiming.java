/*
 * Carries the real-name verification record read from the server, reached as
 * dataValue.certification; it has getters only, so callers can read it but not change it.
 */
package com.velsania.wangpan.model.entity;

/**
 * 实名认证资料; frontside / backside 为身份证正反面的图片 id (PICTURE_/id)
 */
public class Shiming {

    private DataValueBean dataValue;

    public DataValueBean getDataValue() {
        return dataValue;
    }

    public static class DataValueBean {

        private CertificationBean certification;

        public CertificationBean getCertification() {
            return certification;
        }

        public static class CertificationBean {

            private String realName;
            private String icNumber;
            /**
             * Holds a picture id, not a URL; build the address as PICTURE_ + "/" + id, the same
             * form PhotosInfo.picture uses.
             */
            private String frontside;
            private String backside;

            public String getRealName() {
                return realName;
            }

            public String getIcNumber() {
                return icNumber;
            }

            public String getFrontside() {
                return frontside;
            }

            public String getBackside() {
                return backside;
            }
        }
    }
}
