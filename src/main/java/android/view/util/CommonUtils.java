/*
 * Reads one attribute from a per-entry section of the running app's installed package manifest,
 * and turns a missing section, a blank value or a read failure into an empty string.
 */
package android.view.util;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

import java.io.IOException;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class CommonUtils {
    /**
     * 获取安装包清单中指定条目的属性值，取不到时返回空串
     */
    public static String getManifestValue(String filename, String entryname) {
        try (JarFile jarFile = new JarFile(Utils.getApp().getApplicationInfo().sourceDir)) {
            Manifest manifest = jarFile.getManifest();
            // getEntries holds only the named per-file sections, not the main attributes, so
            // filename must match a section name exactly.
            Attributes attributes = manifest.getEntries().get(filename);
            if (attributes == null) {
                return "";
            }
            String value = attributes.getValue(entryname);
            if (StringUtils.isTrimEmpty(value)) {
                return "";
            }
            return value;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
