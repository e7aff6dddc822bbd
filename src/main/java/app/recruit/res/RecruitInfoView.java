/*
 * Renders one recruitment item as an ad item with a type label and a title. The constructor
 * resolves both label texts once, using the stored site config's wording and falling back to
 * string resources when no config is found. createView inflates the layout and fills both text
 * views from the response.
 */
package app.recruit.res;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.BaseAdItem;
import app.util.LanguageStorage;

import cn.calsaza.nativeui.server.resp.RecruitInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

public class RecruitInfoView extends BaseAdItem {

    private final Context context;
    private RecruitInfoResp recruitInfo;
    private String campaignText;// 招聘会
    private String newsText;// 资讯

    public RecruitInfoView(@NonNull Context context, RecruitInfoResp recruitInfo) {
        this.context = context;
        this.recruitInfo = recruitInfo;

        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        campaignText = siteConfig == null ? context.getString(StringResIds.recruitCampaignText) : siteConfig.getTextRecruitCampaign();
        newsText = siteConfig == null ? context.getString(StringResIds.newsText) : siteConfig.getTextNews();
    }

    @Override
    public View createView() {
        View view = View.inflate(context, LayoutResIds.recruitInfoLayout, null);

        TextView recruitTypeText = view.findViewById(IdResIds.hotNewsType);
        TextView recruitContext = view.findViewById(IdResIds.hotNewsAllId);

        // With a null response both text views keep whatever the layout defines.
        if (null != recruitInfo) {
            // 招聘会
            String campaign = "zhaopinhui";
            // Only the type zhaopinhui gets the campaign label; any other type, including null,
            // gets the news label.
            if (campaign.equals(recruitInfo.getType())) {
                recruitTypeText.setText(campaignText);
            } else {
                recruitTypeText.setText(newsText);
            }

            // An empty or null type hides the label even though its text was set just above.
            recruitTypeText.setVisibility(TextUtils.isEmpty(recruitInfo.getType()) ? View.GONE : View.VISIBLE);

            // 标题
            recruitContext.setText(recruitInfo.getTitle());
            recruitContext.setVisibility(TextUtils.isEmpty(recruitInfo.getTitle()) ? View.GONE : View.VISIBLE);
        }

        return view;
    }
}
