/*
 * Holds shared socket and connection timeout values and a user-agent string.
 */
package com.velsania.wangpan.core;

public class Constants
{
    public static final int DEFAULT_TIMEOUT_SOCKET = 60_000;
    public static final int DEFAULT_TIMEOUT_CONNECTION = 10_000;
    public static final String USER_AGENT = "ASYNC_DOWNLOAD";
}
