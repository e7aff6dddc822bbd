/*
 * Holds per-page settings for a web view: a title, 0/1 flags for showing share and report, nested
 * share content and a ResponseCallback. Gson fills the first four from the keys apptitle, share,
 * report and shareContent. It is Parcelable, but only the title, both flags and the share content
 * are written and read. The callback is therefore lost when the object crosses a Parcel and comes
 * back null.
 */
package cn.calsaza.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.calsaza.uiplatform.webview.ResponseCallback;

import com.google.gson.annotations.SerializedName;

public class PageConfigModel implements Parcelable {
    @SerializedName("apptitle")
    private String pageTitle; //页面标题
    @SerializedName("share")
    private int showShare; //是否显示分享
    @SerializedName("report")
    private int showReport; //是否显示举报
    @SerializedName("shareContent")
    private ShareInfoModel shareInfoModel; //分享的内容
    private ResponseCallback callBackFunction; //回调方法

    public ResponseCallback getCallBackFunction() {
        return callBackFunction;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public ShareInfoModel getShareInfoModel() {
        return shareInfoModel;
    }

    /**
     * Only the value 1 shows the report entry, and 0, a missing key or any other number hides it.
     * isShowShare follows the same rule.
     */
    public boolean isShowReport() {
        return showReport == 1;
    }

    public boolean isShowShare() {
        return showShare == 1;
    }

    public void setCallBackFunction(ResponseCallback callBackFunction) {
        this.callBackFunction = callBackFunction;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setShareInfoModel(ShareInfoModel shareInfoModel) {
        this.shareInfoModel = shareInfoModel;
    }

    public void setShowReport(int showReport) {
        this.showReport = showReport;
    }

    public void setShowShare(int showShare) {
        this.showShare = showShare;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pageTitle);
        dest.writeInt(this.showShare);
        dest.writeInt(this.showReport);
        // writeParcelable accepts a null shareInfoModel, and readParcelable then restores null. A
        // non-null value is rebuilt through ShareInfoModel's class loader in the constructor
        // below, which must read the fields in this same order.
        dest.writeParcelable(this.shareInfoModel, flags);
    }

    protected PageConfigModel(Parcel in) {
        this.pageTitle = in.readString();
        this.showShare = in.readInt();
        this.showReport = in.readInt();
        this.shareInfoModel = in.readParcelable(ShareInfoModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<PageConfigModel> CREATOR = new Parcelable.Creator<PageConfigModel>() {
        @Override
        public PageConfigModel createFromParcel(Parcel source) {
            return new PageConfigModel(source);
        }

        @Override
        public PageConfigModel[] newArray(int size) {
            return new PageConfigModel[size];
        }
    };
}
