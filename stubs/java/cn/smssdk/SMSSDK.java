/*
 * Stand-in for Mob's SMS SDK (cn.smssdk), which no Maven registry serves. It is a plain stand-in
 * for the SMS service: no SMS is sent and no code is checked. Asking for a code reports it sent,
 * and submitting a code reports it verified, through the registered handlers as the SDK's events.
 * Only the members this app calls exist.
 */
package cn.smssdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SMSSDK {

    /** afterEvent result: the operation completed. */
    public static final int RESULT_COMPLETE = -1;
    /** afterEvent result: the operation failed; data is a Throwable. */
    public static final int RESULT_ERROR = 0;

    /** Event: the supported countries were fetched; data is an ArrayList of HashMap. */
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    /** Event: a code was requested; data is a Boolean, true for smart verification (no code). */
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    /** Event: a code was submitted; data is a HashMap with "country" and "phone". */
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> HANDLERS = new ArrayList<>();

    private SMSSDK() {
    }

    public static void registerEventHandler(EventHandler handler) {
        synchronized (HANDLERS) {
            HANDLERS.add(handler);
        }
        handler.onRegister();
    }

    public static void unregisterAllEventHandler() {
        synchronized (HANDLERS) {
            HANDLERS.clear();
        }
    }

    /**
     * Asks for a code with a message template. Reported as sent, without smart verification.
     */
    public static void getVerificationCode(String tempCode, String country, String phone) {
        getVerificationCode(country, phone);
    }

    /**
     * Asks for a code. Reported as sent, without smart verification.
     */
    public static void getVerificationCode(String country, String phone) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("country", country);
        request.put("phone", phone);
        dispatch(EVENT_GET_VERIFICATION_CODE, request, Boolean.FALSE);
    }

    /**
     * Submits a code. Any code is reported as verified.
     */
    public static void submitVerificationCode(String country, String phone, String code) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("country", country);
        result.put("phone", phone);
        dispatch(EVENT_SUBMIT_VERIFICATION_CODE, result, result);
    }

    private static void dispatch(int event, Object request, Object data) {
        List<EventHandler> handlers;
        synchronized (HANDLERS) {
            handlers = new ArrayList<>(HANDLERS);
        }
        for (EventHandler handler : handlers) {
            handler.beforeEvent(event, request);
            handler.afterEvent(event, RESULT_COMPLETE, data);
        }
    }
}
