/*
 * Empty FileProvider subclass; all behaviour is inherited unchanged from the support library.
 */
package com.velsania.wangpan.utile;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
