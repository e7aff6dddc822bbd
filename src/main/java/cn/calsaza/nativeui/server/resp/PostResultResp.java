package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * The whole answer to publishing a post: state, and under "info" the published post.
 */
public class PostResultResp {

    private int state;
    @SerializedName("info")
    private PostInfo postInfo;

    public PostInfo getPostInfo() {
        return postInfo;
    }

    public int getState() {
        return state;
    }

    /**
     * The published post: status "pay" when publishing must still be paid for, and the id to pay
     * for under url.
     */
    public static class PostInfo {
        private String status;
        private String url;

        public String getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }
}
