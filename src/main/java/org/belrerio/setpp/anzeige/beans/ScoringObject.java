/*
 * Plain data holder for one scoring message: text fields for timing and sender details, an int
 * referee, an imei string, and float scores and battery level, each with a getter and setter.
 * Nothing validates or converts the values. printObject writes every field to standard output for
 * tracing.
 */
package org.belrerio.setpp.anzeige.beans;

public class ScoringObject {
    private String expire;
    private String generated;
    private String identifier;
    private String scorer;
    /**
     * Stored as raw text; no address parsing or check happens here.
     */
    private String mobileIp;
    private String ms;
    private String scoreName;
    /**
     * Primitive fields are 0 or 0.0 until a setter runs, so a missing value looks the same as a
     * real zero. The String fields stay null and print as null.
     */
    private int referee;
    private float scoreValue;
    private String imei;
    /**
     * Separate from scoreValue; nothing here relates the two.
     */
    private float scoreValue2;
    private float batterylevel;

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getGenerated() {
        return generated;
    }

    public void setGenerated(String generated) {
        this.generated = generated;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getScorer() {
        return scorer;
    }

    public void setScorer(String scorer) {
        this.scorer = scorer;
    }

    public String getMobileIp() {
        return mobileIp;
    }

    public void setMobileIp(String mobileIp) {
        this.mobileIp = mobileIp;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public String getScoreName() {
        return scoreName;
    }

    public void setScoreName(String scoreName) {
        this.scoreName = scoreName;
    }

    public int getReferee() {
        return referee;
    }

    public void setReferee(int referee) {
        this.referee = referee;
    }

    public float getScoreValue() {
        return scoreValue;
    }

    public void setScoreValue(float scoreValue) {
        this.scoreValue = scoreValue;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public float getScoreValue2() {
        return scoreValue2;
    }

    public void setScoreValue2(float scoreValue2) {
        this.scoreValue2 = scoreValue2;
    }

    public float getBatterylevel() {
        return batterylevel;
    }

    public void setBatterylevel(float batterylevel) {
        this.batterylevel = batterylevel;
    }

    /**
     * scoreName is printed under the label scorerName. The header line is what tells these dumps
     * apart from VRObject's.
     */
    public void printObject(){
        
        System.out.println("Mapped SET PP WKF Scoring Object:");
        System.out.println("-----------------------------");
        System.out.println("imei: "+getImei());
        System.out.println("referee: "+getReferee());
        System.out.println("expire: "+getExpire());
        System.out.println("generated: "+getGenerated());
        System.out.println("identifier: "+getIdentifier());
        System.out.println("scorer: "+getScorer());
        System.out.println("mobileIp: "+getMobileIp());
        System.out.println("ms: "+getMs());
        System.out.println("scorerName: "+getScoreName());
        System.out.println("scoreValue: "+getScoreValue());
        System.out.println("scoreValue2: "+getScoreValue2());
        System.out.println("batterylevel: "+getBatterylevel());
        System.out.println("-----------------------------");
        
    }
}
