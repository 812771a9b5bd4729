package com.cyrotec.app.mass.user.viewEntity;

/**
 * A tag object shown in a TreasureTagEditText: its text, and the rule (marker) written around the
 * text while it sits in the edit box ("#" and "ab" show as "#ab#").
 */
public class RObject {
    private String objectText;
    private String objectRule;

    public String getObjectText() {
        return objectText;
    }

    public void setObjectText(String objectText) {
        this.objectText = objectText;
    }

    public String getObjectRule() {
        return objectRule;
    }

    public void setObjectRule(String objectRule) {
        this.objectRule = objectRule;
    }
}
