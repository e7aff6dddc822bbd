/*
 * Holds the challenge and gt strings from a response, with plain getters and setters and no
 * derived logic.
 */
package cn.calsaza.nativeui.server.resp;

public class GeetestInfoResp {

    private String challenge;

    private String gt;

    public String getChallenge() {
        return challenge;
    }

    public String getGt() {
        return gt;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setGt(String gt) {
        this.gt = gt;
    }
}
