/*
 * Holds a request message: the applicant's name and text are set once in the constructor, have no
 * setters, and the reported type is APPLY.
 */
package cn.calsaza.uikit.ui.chat.model;

public class ApplyContent implements ChatContent {
    private String applicantName;
    private String text;

    public ApplyContent(String applicantName, String text) {
        this.applicantName = applicantName;
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    public String getApplicantName() {
        return applicantName;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.APPLY;
    }
}
