/*
 * Wraps android.util.Log so that every call is dropped unless debug mode has been switched on with
 * setIsDebug(true). Otherwise each call goes to the Android level matching the method name. With
 * one string, the message is logged under a tag built from the caller's stack frame. With two or
 * more strings, the first is the tag, the second the message, and the rest are ignored. Throwable
 * overloads pass the exception along; given no message, they log the exception alone, at WARN or,
 * for wtf, at ASSERT.
 */
package kelvin.framework.utils;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kelvin.framework.IApplication;

/**
 * 日志工具，DEBUG模式下在控制台打印
 */
public class Log {
    /**
     * 静态标识符
     */
    private static final byte VERBOSE = 0x01;
    /**
     * Together with VERBOSE above, these private codes only select which android.util.Log method
     * outPrintln calls.
     */
    private static final byte DEBUG = 0x02;
    private static final byte INFO = 0x03;
    private static final byte WARN = 0x04;
    private static final byte ERROR = 0x05;
    private static final byte ASSERT = 0x06;
    private static final String sPrefix = "旺盘_";// 日志 前缀

    public static final boolean IS_DEBUG = false;//默认关闭DEBUG模式
    /**
     * Read when the class is initialised, so IApplication.getAppContext() must already return a
     * context before Log is first used; getDefaultTag matches stack frames against this package
     * name.
     */
    private static final String packageName = IApplication.getAppContext().getPackageName();
    /**
     * Starts as IS_DEBUG (false), so nothing is printed until setIsDebug(true) is called; the flag
     * is one static value shared by all callers.
     */
    private static boolean isDebug = IS_DEBUG;//是否开启日志DEBUG模式

    /**
     * 设置是否开启DEBUG模式
     *
     * @param isDebug true：开启DEBUG模式，false：关闭DEBUG模式
     */
    public static void setIsDebug(boolean isDebug) {
        Log.isDebug = isDebug;
    }

    /**
     * 是否开启DEBUG模式
     *
     * @return true：DEBUG模式，false：非DEBUG模式
     */
    public static boolean isDebug() {
        return isDebug;
    }

    /*
     * 获取方法级的TAG
     */
    private static String getDefaultTag() {
        // Walks the current thread's stack from the top and returns the first frame whose class is
        // in the app package or contains "kelvin." and does not contain "Log", as in
        // "onCreate(MainActivity.java:42)". The name test skips this class's own frames, and also
        // any other class whose name contains Log.
        try {
            StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
            for (StackTraceElement trace : stacks) {
                String calssName = trace.getClassName() + "";
                if ((calssName.contains(packageName) || calssName.contains("kelvin."))
                        && !calssName.contains(Log.class.getSimpleName())) {
                    return trace.getMethodName() + "(" + trace.getFileName() + ":" + trace.getLineNumber() + ")";
                }
            }
        } catch (Exception e) {
            Log.wtf(e, "获取默认TAG");
        }
        // Reached when no frame matched or the walk threw: index 2 of a new Throwable's stack is
        // taken as the caller. A file name containing "Log" yields just the prefix; otherwise the
        // simple class name, method, file and line follow the prefix.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String callerClassName = caller.getFileName();
        String methodName = caller.getMethodName();
        if (callerClassName.contains("Log")) {
            return sPrefix;
        } else {
            callerClassName = caller.getClassName();
            callerClassName = callerClassName.substring(callerClassName.lastIndexOf(".") + 1);
            return sPrefix + String.format("%s.%s(%s:%d)".toLowerCase(), callerClassName, methodName, caller.getFileName(), caller.getLineNumber());
        }
    }

    /**
     * 将传入的tag与默认的方法级TAG组合
     *
     * @param tag 传入的tag
     * @return 组合后的tag
     */
    private static String getDebugTag(String tag) {
        // Returns the caller tag alone when it equals tag or already contains it; otherwise tag
        // and the caller tag are joined with a colon, so "net" and "load(Api.java:10)" give
        // "net:load(Api.java:10)".
        String defaultTag = getDefaultTag();
        if (TextUtils.equals(defaultTag, tag)) {
            return tag;
        }
        return defaultTag.contains(tag) ? defaultTag : tag + ":" + getDefaultTag();
    }

    /**
     * Verbose调试
     *
     * @param message 打印的消息体
     */
    public static void v(String... message) {
        // Two or more strings switch to explicit-tag mode, with message[0] as the tag and
        // message[1] as the text, and later entries are dropped; a null or empty array logs
        // nothing.
        if (isDebug() && null != message && message.length > 0) {
            if (message.length == 1) {
                outPrintln(VERBOSE, getDefaultTag(), message[0]);

            } else {
                outPrintln(VERBOSE, message[0], message[1]);
            }
        }
    }

    /**
     * Verbose调试
     *
     * @param ex      异常
     * @param message 打印的消息体
     */
    public static void v(Throwable ex, String... message) {
        if (isDebug()) {
            if (null != message && message.length > 0) {
                if (message.length == 1) {
                    outPrintln(VERBOSE, getDefaultTag(), message[0], ex);
                } else {
                    outPrintln(VERBOSE, message[0], message[1], ex);
                }
            } else {
                // With an exception but no message, the exception is logged at WARN rather than
                // VERBOSE, because the tag-and-throwable outPrintln overload only handles WARN and
                // ASSERT.
                outPrintln(WARN, getDefaultTag(), ex);
            }
        }
    }

    /**
     * Debug调试
     *
     * @param message 打印的消息体
     */
    public static void d(String... message) {
        if (isDebug() && null != message && message.length > 0) {
            if (message.length == 1) {
                outPrintln(DEBUG, getDefaultTag(), message[0]);
            } else {
                outPrintln(DEBUG, message[0], message[1]);
            }
        }
    }

    /**
     * @param message trow exception message
     * @param ex      exception
     */
    public static void d(Throwable ex, String... message) {
        if (isDebug()) {
            if (null != message && message.length > 0) {
                if (message.length == 1) {
                    outPrintln(DEBUG, getDefaultTag(), message[0], ex);

                } else {
                    outPrintln(DEBUG, message[0], message[1], ex);
                }
            } else {
                // A bare exception is logged at WARN here too, not DEBUG.
                outPrintln(WARN, getDefaultTag(), ex);
            }
        }
    }

    /**
     * 消息调试
     *
     * @param message 打印的消息体
     */
    public static void i(String... message) {
        if (isDebug() && null != message && message.length > 0) {
            if (message.length == 1) {
                outPrintln(INFO, getDefaultTag(), message[0]);

            } else {
                outPrintln(INFO, message[0], message[1]);
            }
        }
    }

    /**
     * 消息异常调试
     *
     * @param ex      异常
     * @param message 消息内容
     */
    public static void i(Throwable ex, String... message) {
        if (isDebug()) {
            if (null != message && message.length > 0) {
                if (message.length == 1) {
                    outPrintln(INFO, getDefaultTag(), message[0], ex);

                } else {
                    outPrintln(INFO, message[0], message[1], ex);
                }
            } else {
                outPrintln(WARN, getDefaultTag(), ex);
            }
        }
    }

    /**
     * 警告调试
     *
     * @param message 打印的消息体
     */
    public static void w(String... message) {
        if (isDebug() && null != message && message.length > 0) {
            if (message.length == 1) {
                outPrintln(WARN, getDefaultTag(), message[0]);

            } else {
                outPrintln(WARN, message[0], message[1]);
            }
        }
    }

    /**
     * 警告异常调试
     *
     * @param ex      异常
     * @param message 消息内容
     */
    public static void w(Throwable ex, String... message) {
        if (isDebug()) {
            if (null != message && message.length > 0) {
                if (message.length == 1) {
                    outPrintln(WARN, getDefaultTag(), message[0], ex);

                } else {
                    outPrintln(WARN, message[0], message[1], ex);
                }
            } else {
                outPrintln(WARN, getDefaultTag(), ex);
            }
        }
    }

    /**
     * 错误调试
     *
     * @param message 打印的消息体
     */
    public static void e(String... message) {
        if (isDebug() && null != message && message.length > 0) {
            if (message.length == 1) {
                outPrintln(ERROR, getDefaultTag(), message[0]);

            } else {
                outPrintln(ERROR, message[0], message[1]);
            }
        }
    }

    /**
     * 错误异常调试
     *
     * @param ex      异常
     * @param message 消息内容
     */
    public static void e(Throwable ex, String... message) {
        if (isDebug()) {
            if (null != message && message.length > 0) {
                if (message.length == 1) {
                    outPrintln(ERROR, getDefaultTag(), message[0], ex);

                } else {
                    outPrintln(ERROR, message[0], message[1], ex);
                }
            } else {
                outPrintln(WARN, getDefaultTag(), ex);
            }
        }
    }

    /**
     * 致命错误调试，等同于wtf
     *
     * @param messages 消息内容
     */
    public static void f(String... messages) {
        wtf(messages);
    }

    /**
     * 最严重的错误调试
     *
     * @param messages 消息内容
     */
    public static void wtf(String... messages) {
        if (isDebug() && null != messages && messages.length > 0) {
            if (messages.length == 1) {
                outPrintln(ASSERT, getDefaultTag(), messages[0]);

            } else {
                outPrintln(ASSERT, messages[0], messages[1]);
            }
        }
    }

    /**
     * 致命错误异常调试，等同于wtf
     *
     * @param ex       异常
     * @param messages 消息内容
     */
    public static void f(Throwable ex, String... messages) {
        wtf(ex, messages);
    }

    /**
     * 最严重的错误异常调试
     *
     * @param ex       异常
     * @param messages 消息内容
     */
    public static void wtf(Throwable ex, String... messages) {
        if (isDebug()) {
            if (null != messages && messages.length > 0) {
                if (messages.length == 1) {
                    outPrintln(ASSERT, getDefaultTag(), messages[0], ex);
                } else {
                    outPrintln(ASSERT, messages[0], messages[1], ex);
                }
            } else {
                // Unlike the other Throwable overloads, a bare exception here keeps the ASSERT
                // level.
                outPrintln(ASSERT, getDefaultTag(), ex);
            }
        }
    }

    /**
     * Maps a private level code to the android.util.Log call of the same level; an unknown code is
     * ignored without output.
     */
    private static void outPrintln(byte type, String tag, String message) {
        switch (type) {
            case VERBOSE:
                android.util.Log.v(tag, message);
                break;
            case DEBUG:
                android.util.Log.d(tag, message);
                break;
            case INFO:
                android.util.Log.i(tag, message);
                break;
            case WARN:
                android.util.Log.w(tag, message);
                break;
            case ERROR:
                android.util.Log.e(tag, message);
                break;
            case ASSERT:
                android.util.Log.wtf(tag, message);
                break;
            default:
                break;
        }
    }

    private static void outPrintln(byte type, String tag, String message, Throwable throwable) {
        switch (type) {
            case VERBOSE:
                android.util.Log.v(tag, message, throwable);
                break;
            case DEBUG:
                android.util.Log.d(tag, message, throwable);
                break;
            case INFO:
                android.util.Log.i(tag, message, throwable);
                break;
            case WARN:
                android.util.Log.w(tag, message, throwable);
                break;
            case ERROR:
                android.util.Log.e(tag, message, throwable);
                break;
            case ASSERT:
                android.util.Log.wtf(tag, message, throwable);
                break;
            default:
                break;
        }
    }

    /**
     * Accepts only WARN and ASSERT, matching android.util.Log's tag-and-throwable methods w and
     * wtf; any other code logs nothing. The byte constants widen to int for this switch.
     */
    private static void outPrintln(int type, String tag, Throwable throwable) {
        switch (type) {
            case WARN:
                android.util.Log.w(tag, throwable);
                break;
            case ASSERT:
                android.util.Log.wtf(tag, throwable);
                break;
            default:
                break;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface Alert {

    }
}
