/*
 * Thin string wrappers over utility-library hashing and Base64, the app's first
 * signing-certificate SHA-1, and the digit codec in NumberCodec; each method is stateless, and
 * nowBase64 layers base64Encode over the current time.
 */
package android.view.util;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;

import org.threeten.bp.ZonedDateTime;

public class HashKit {
    /**
     * md5加密
     */
    public static String md5(String data) {
        // Lowercased so callers always get hex digests in one case.
        return EncryptUtils.encryptMD5ToString(data).toLowerCase();
    }

    /**
     * base64加密
     */
    public static String base64Encode(String data) {
        // new String without a charset decodes the bytes with the platform default charset; the
        // same holds in base64Decode.
        return new String(EncodeUtils.base64Encode(data));
    }

    /**
     * base64解密
     */
    public static String base64Decode(String data) {
        return new String(EncodeUtils.base64Decode(data));
    }

    /**
     * 获取当前签名的sha1值
     */
    public static String sign() {
        String signSHA1 = AppUtils.getAppSignaturesSHA1().get(0);
        // For example "AB:CD:EF" becomes "abcdef".
        signSHA1 = signSHA1.replace(":", "").toLowerCase();
        return signSHA1;
    }

    /**
     * 将数字字符串按偏移量编码为字母字符串
     */
    public static String number2String(String data, String code_len) {
        // The offset arrives as text, so a non-integer value throws NumberFormatException here.
        return NumberCodec.encode(data, Integer.parseInt(code_len));
    }

    /**
     * 将编码过的数字字符转成数字
     */
    public static String stringToNumber(String data, String code_len) {
        return NumberCodec.decode(data, Integer.parseInt(code_len));
    }

    /**
     * 获取一下base64加密的当前时间
     */
    public static String nowBase64() {
        String now = ZonedDateTime.now().toString();
        return base64Encode(now);
    }
}
