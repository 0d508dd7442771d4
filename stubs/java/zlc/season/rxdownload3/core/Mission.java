/*
 * Stand-in for RxDownload3's Mission (zlc.season.rxdownload3, not served by any registry): what to
 * download (url) and where (savePath/saveName). Missions with the same tag (the url) are the same
 * download.
 */
package zlc.season.rxdownload3.core;

public class Mission {
    private final String url;
    private String saveName;
    private String savePath;
    private final String tag;

    public Mission(String url, String saveName, String savePath) {
        this.url = url;
        this.saveName = saveName == null ? "" : saveName;
        this.savePath = savePath == null ? "" : savePath;
        this.tag = url;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Mission && tag.equals(((Mission) other).tag);
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }

    @Override
    public String toString() {
        return "Mission(url=" + url + ", saveName=" + saveName + ", savePath=" + savePath + ")";
    }
}
