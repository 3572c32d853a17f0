/*
 * Builds an uppercase MD5 signature: the parameters are sorted by key, the non-empty ones are
 * joined as key=value&, the secret key is appended last, and the whole string is hashed.
 */
package kelvin.framework.net;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kelvin.framework.utils.Log;
import kelvin.framework.utils.MD5Utils;

import org.xutils.common.util.KeyValue;
import org.xutils.common.util.MD5;

public class Signature {

    private static String TAG = "签名校验";

    public static String getSignature(List<KeyValue> params, String key) {

        // Sorts the caller's list in place, so the caller sees the new order afterwards; keys
        // compare with String.compareTo, which is case-sensitive.
        Collections.sort(params, new Comparator<KeyValue>() {
            @Override
            public int compare(KeyValue s1, KeyValue s2) {
                return s1.key.compareTo(s2.key);
            }
        });
        Log.i(TAG, "签名参数=\t" + params.toString());

        final StringBuilder builder = new StringBuilder();
        for (KeyValue keyValue : params) {
            // A null or empty value is left out of the signed text; a value that is not a
            // CharSequence fails this cast with ClassCastException.
            if (TextUtils.isEmpty((CharSequence) keyValue.value))
                continue;
            builder.append(keyValue.key).append("=").append(keyValue.value).append("&");
        }
        // Example: with params b=2, a=1, c="" and key K, the hashed text is a=1&b=2&K.
        builder.append(key);

        Log.e(TAG,MD5.md5(builder.toString()));

        return MD5Utils.string2MD5(builder.toString()).toUpperCase();
    }
}
