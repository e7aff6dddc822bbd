/*
 * Describes one convenience tool entry: a display name, an int image resource id and a target URL.
 * It is a plain holder whose values are set through the constructor or the setters and read back
 * unchanged.
 */
package cn.calsaza.uikit.model;

public class ConvenienceTool {

    /**
     * 工具名称
     */
    private String toolName;
    /**
     * 工具图片资源文件Id
     */
    private int toolResId;
    /**
     * 工具Url
     */
    private String url;

    /**
     * Leaves the name and URL null and toolResId at 0.
     */
    public ConvenienceTool() {
    }

    public ConvenienceTool(String toolName, int toolResId, String url) {
        this.toolName = toolName;
        this.toolResId = toolResId;
        this.url = url;
    }

    public String getToolName() {
        return toolName;
    }

    public int getToolResId() {
        return toolResId;
    }

    public String getUrl() {
        return url;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }

    public void setToolResId(int toolResId) {
        this.toolResId = toolResId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
