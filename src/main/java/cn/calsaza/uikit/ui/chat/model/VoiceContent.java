/*
 * Holds a voice message's file path, duration and text, all fixed at construction, and a played
 * flag that the caller passes in and setPlayed can change later; the reported type is VOICE.
 */
package cn.calsaza.uikit.ui.chat.model;

public class VoiceContent implements ChatContent {
    private String text;
    private boolean played;
    private String filePath;
    private int duration;


    /**
     * played comes from the caller, so a message can be created already marked as played.
     */
    public VoiceContent(String filePath, int duration, String text, boolean played) {
        this.filePath = filePath;
        this.duration = duration;
        this.text = text;
        this.played = played;
    }

    @Override
    public String getText() {
        return text;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.VOICE;
    }
}
