/*
 * Stand-in for the carrier one-tap login SDK (not served here): the look of the one-tap auth
 * page. It only keeps what the builder is given, so it can be read back; this stand-in never
 * shows the page.
 */
package com.cmic.gen.sdk.view;

import android.view.View;

/**
 * Keeps the auth-page settings given to its Builder and hands each back through a getter; nothing
 * here draws the page. The built config holds the Builder itself, not a copy of its fields, so
 * setters called on that Builder after build() change configs already built. getPrivacyText reads
 * the first element of the alignment array and getClauses copies the rest. setLogBtnText also
 * overwrites the colour set by setLogBtnTextColor, so whichever of the two is called last wins.
 */
public final class GenAuthThemeConfig {

    private final Builder b;

    private GenAuthThemeConfig(Builder b) {
        this.b = b;
    }

    public boolean isFitsSystemWindows() { return b.fitsSystemWindows; }
    public boolean isPrivacyState() { return b.privacyState; }
    public String getPrivacyText() { return b.privacyAlignment[0]; }
    /** The clause names and addresses in the order given: name1, url1, name2, url2, ... */
    public String[] getClauses() {
        String[] out = new String[b.privacyAlignment.length - 1];
        System.arraycopy(b.privacyAlignment, 1, out, 0, out.length);
        return out;
    }
    public int getPrivacyTextSize() { return b.privacyTextSize; }
    public int getPrivacyTextColor() { return b.privacyTextColor; }
    public int getClauseColor() { return b.clauseColor; }
    public boolean isPrivacyTextGravityCenter() { return b.privacyGravityCenter; }
    public boolean isPrivacyTextBold() { return b.privacyBold; }
    public String getCheckedImgPath() { return b.checkedImg; }
    public String getUncheckedImgPath() { return b.uncheckedImg; }
    public int getCheckBoxWidth() { return b.checkBoxWidth; }
    public int getCheckBoxHeight() { return b.checkBoxHeight; }
    public int getPrivacyOffsetY_B() { return b.privacyOffsetYB; }
    public int getPrivacyMarginLeft() { return b.privacyMarginLeft; }
    public int getPrivacyMarginRight() { return b.privacyMarginRight; }
    public int getThemeId() { return b.themeId; }
    public int getClauseLayoutResID() { return b.clauseLayoutResId; }
    public String getClauseLayoutReturnID() { return b.clauseReturnId; }
    public int getNavTextSize() { return b.navTextSize; }
    public int getNavTextColor() { return b.navTextColor; }
    public int getLogBtnTextColor() { return b.logBtnTextColor; }
    public String getLogBtnImgPath() { return b.logBtnImgPath; }
    public String getLogBtnText() { return b.logBtnText; }
    public int getLogBtnTextSize() { return b.logBtnTextSize; }
    public boolean isLogBtnTextBold() { return b.logBtnTextBold; }
    public int getLogBtnOffsetY_B() { return b.logBtnOffsetYB; }
    public int getLogBtnWidth() { return b.logBtnWidth; }
    public int getLogBtnHeight() { return b.logBtnHeight; }
    public int getLogBtnMarginLeft() { return b.logBtnMarginLeft; }
    public int getLogBtnMarginRight() { return b.logBtnMarginRight; }
    public int getNumberSize() { return b.numberSize; }
    public boolean isNumberBold() { return b.numberBold; }
    public int getNumberColor() { return b.numberColor; }
    public int getNumFieldOffsetY_B() { return b.numFieldOffsetYB; }
    public View getAuthContentView() { return b.contentView; }
    public GenBackPressedListener getGenBackPressedListener() { return b.backPressedListener; }
    public GenAuthLoginListener getGenAuthLoginListener() { return b.authLoginListener; }
    public GenLoginClickListener getLogBtnClickListener() { return b.logBtnClickListener; }

    public static final class Builder {
        private boolean fitsSystemWindows = true;
        private boolean privacyState;
        private String[] privacyAlignment = {""};
        private int privacyTextSize;
        private int privacyTextColor;
        private int clauseColor;
        private boolean privacyGravityCenter;
        private boolean privacyBold;
        private String checkedImg;
        private String uncheckedImg;
        private int checkBoxWidth;
        private int checkBoxHeight;
        private int privacyOffsetYB;
        private int privacyMarginLeft;
        private int privacyMarginRight;
        private int themeId;
        private int clauseLayoutResId;
        private String clauseReturnId;
        private int navTextSize;
        private int navTextColor;
        private int logBtnTextColor;
        private String logBtnImgPath;
        private String logBtnText;
        private int logBtnTextSize;
        private boolean logBtnTextBold;
        private int logBtnOffsetYB;
        private int logBtnWidth;
        private int logBtnHeight;
        private int logBtnMarginLeft;
        private int logBtnMarginRight;
        private int numberSize;
        private boolean numberBold;
        private int numberColor;
        private int numFieldOffsetYB;
        private View contentView;
        private GenBackPressedListener backPressedListener;
        private GenAuthLoginListener authLoginListener;
        private GenLoginClickListener logBtnClickListener;

        public Builder() {
        }

        public Builder setFitsSystemWindows(boolean fits) { fitsSystemWindows = fits; return this; }

        /** Whether the consent box starts ticked. */
        public Builder setPrivacyState(boolean checked) { privacyState = checked; return this; }

        /** The consent text, then up to four clause name/address pairs. */
        public Builder setPrivacyAlignment(String text, String name1, String url1, String name2,
                String url2, String name3, String url3, String name4, String url4) {
            privacyAlignment = new String[] {text, name1, url1, name2, url2, name3, url3, name4, url4};
            return this;
        }

        public Builder setPrivacyText(int textSize, int textColor, int clauseColor,
                boolean gravityCenter, boolean bold) {
            this.privacyTextSize = textSize;
            this.privacyTextColor = textColor;
            this.clauseColor = clauseColor;
            this.privacyGravityCenter = gravityCenter;
            this.privacyBold = bold;
            return this;
        }

        public Builder setCheckBoxImgPath(String checked, String unchecked, int width, int height) {
            checkedImg = checked;
            uncheckedImg = unchecked;
            checkBoxWidth = width;
            checkBoxHeight = height;
            return this;
        }

        public Builder setPrivacyOffsetY_B(int offset) { privacyOffsetYB = offset; return this; }

        public Builder setPrivacyMargin(int left, int right) {
            privacyMarginLeft = left;
            privacyMarginRight = right;
            return this;
        }

        public Builder setThemeId(int id) { themeId = id; return this; }

        public Builder setClauseLayoutResID(int layoutResId, String returnId) {
            clauseLayoutResId = layoutResId;
            clauseReturnId = returnId;
            return this;
        }

        public Builder setNavTextSize(int size) { navTextSize = size; return this; }

        public Builder setNavTextColor(int color) { navTextColor = color; return this; }

        public Builder setLogBtnTextColor(int color) { logBtnTextColor = color; return this; }

        public Builder setLogBtnImgPath(String path) { logBtnImgPath = path; return this; }

        public Builder setLogBtnText(String text, int color, int size, boolean bold) {
            logBtnText = text;
            logBtnTextColor = color;
            logBtnTextSize = size;
            logBtnTextBold = bold;
            return this;
        }

        public Builder setLogBtnOffsetY_B(int offset) { logBtnOffsetYB = offset; return this; }

        public Builder setLogBtn(int width, int height) {
            logBtnWidth = width;
            logBtnHeight = height;
            return this;
        }

        public Builder setLogBtnMargin(int left, int right) {
            logBtnMarginLeft = left;
            logBtnMarginRight = right;
            return this;
        }

        public Builder setNumberSize(int size, boolean bold) {
            numberSize = size;
            numberBold = bold;
            return this;
        }

        public Builder setNumberColor(int color) { numberColor = color; return this; }

        public Builder setNumFieldOffsetY_B(int offset) { numFieldOffsetYB = offset; return this; }

        public Builder setAuthContentView(View view) { contentView = view; return this; }

        public Builder setGenBackPressedListener(GenBackPressedListener l) { backPressedListener = l; return this; }

        public Builder setGenAuthLoginListener(GenAuthLoginListener l) { authLoginListener = l; return this; }

        public Builder setLogBtnClickListener(GenLoginClickListener l) { logBtnClickListener = l; return this; }

        public GenAuthThemeConfig build() {
            return new GenAuthThemeConfig(this);
        }
    }
}
