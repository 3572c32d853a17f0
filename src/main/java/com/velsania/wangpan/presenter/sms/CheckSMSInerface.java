/*
 * Callbacks that report success or failure of sending and checking SMS codes.
 */
package com.velsania.wangpan.presenter.sms;

public interface CheckSMSInerface {
    void sendSMSSuccess();

    void sendSMSFail(String msg);

    void checkSMSSuccess(boolean smart);

    void checkSMSFail(String msg);
}
