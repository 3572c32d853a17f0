/*
 * Stand-in for Mob's SMS SDK (cn.smssdk), which no Maven registry serves. It is a plain stand-in
 * for the SMS service: no SMS is sent. Only the members this app calls exist. See SMSSDK.
 */
package cn.smssdk;

/**
 * Receives the SMS service's events. SMSSDK.registerEventHandler calls onRegister; every operation
 * then calls beforeEvent and afterEvent.
 */
public class EventHandler {

    public void onRegister() {
    }

    public void beforeEvent(int event, Object data) {
    }

    public void afterEvent(int event, int result, Object data) {
    }
}
